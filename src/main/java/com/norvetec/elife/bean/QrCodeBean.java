/*
 * Holds an integer bv_type and a string bv_value with plain accessors. Nothing here checks or
 * links the two values.
 */
package com.norvetec.elife.bean;

public class QrCodeBean {
    private int bv_type;
    private String bv_value;

    public int getBv_type() {
        return bv_type;
    }

    public void setBv_type(int bv_type) {
        this.bv_type = bv_type;
    }

    public String getBv_value() {
        return bv_value;
    }

    public void setBv_value(String bv_value) {
        this.bv_value = bv_value;
    }
}
