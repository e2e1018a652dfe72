package com.norvetec.elife.model;

import com.norvetec.elife.network.BaseModel;

/**
 * control/device/get/reserve/clean/{macAddress}; schedules come over MQTT (cmd 32), so no screen reads its data.
 */
public class OrderCleanListModel extends BaseModel {
}
