package com.norvetec.elife.model.livedata;

import androidx.lifecycle.MutableLiveData;

import com.norvetec.elife.bean.RoomLiveBean;

public class RoomLiveData extends MutableLiveData<RoomLiveBean> {

    public RoomLiveData() {

    }static RoomLiveData mapLiveData;
    /**
     * One shared instance, created on first call and returned on every later call.
     */
    public static RoomLiveData getInstance() {
        if (mapLiveData == null) {
            mapLiveData = new RoomLiveData();
        }
        return mapLiveData;

    }
}
