package com.norvetec.elife.model;

import com.norvetec.elife.network.BaseModel;

/**
 * A reply whose data is a string: upload/image (the URL), config/serial/get/number.
 */
public class StringModel extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
