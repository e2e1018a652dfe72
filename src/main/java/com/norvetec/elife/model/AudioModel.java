package com.norvetec.elife.model;

import com.norvetec.elife.network.BaseModel;

/**
 * control/device/get/audio/package/{macAddress}; no screen reads its data.
 */
public class AudioModel extends BaseModel {
}
