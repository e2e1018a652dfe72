package com.norvetec.elife.model;

import com.norvetec.elife.network.BaseModel;

/**
 * message/device/already/num: the number of unread device messages.
 */
public class ReadModel extends BaseModel {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
