package com.norvetec.elife.model;

import com.norvetec.elife.network.BaseModel;

/**
 * control/device/get/config/info/{macAddress}; no screen reads its data.
 */
public class DeviceConfigModel extends BaseModel {
}
