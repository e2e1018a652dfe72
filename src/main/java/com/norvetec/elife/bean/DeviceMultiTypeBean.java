package com.norvetec.elife.bean;

/**
 * A type header (item type 1) in the add-device list.
 */
public class DeviceMultiTypeBean extends DeviceMultiBean {

    private String type;

    public DeviceMultiTypeBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
