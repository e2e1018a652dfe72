/*
 * Shares one MutableLiveData of RoomLiveBean: getInstance builds it on the first call, while the
 * static field is null, and afterwards returns the stored instance.
 */
package com.norvetec.elife.model.livedata;

import androidx.lifecycle.MutableLiveData;

import com.norvetec.elife.bean.RoomLiveBean;

public class RoomLiveData extends MutableLiveData<RoomLiveBean> {

    public RoomLiveData() {

    }

    static RoomLiveData roomLiveData;

    public static RoomLiveData getInstance() {
        if (roomLiveData == null) {
            roomLiveData = new RoomLiveData();
        }
        return roomLiveData;

    }
}
