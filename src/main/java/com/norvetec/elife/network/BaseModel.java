package com.norvetec.elife.network;

import com.ty.baselibrary.network.IModel;

/**
 * The backend's envelope: code "10000" is success, msg the text shown otherwise.
 * Every HTTP model extends it and adds its own data.
 */
public class BaseModel implements IModel {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
