/*
 * Shares one MutableLiveData of MqMapModel: getInstance builds it on the first call, while the
 * static field is null, and afterwards returns the stored instance.
 */
package com.norvetec.elife.model.livedata;

import androidx.lifecycle.MutableLiveData;

import com.norvetec.elife.model.mqtt.MqMapModel;

public class MapLiveData extends MutableLiveData<MqMapModel> {
    static MapLiveData mapLiveData;

    public MapLiveData() {

    }

    public static MapLiveData getInstance() {
        if (mapLiveData == null) {
            mapLiveData = new MapLiveData();
        }
        return mapLiveData;

    }
}
