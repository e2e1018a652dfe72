/*
 * Lazily created singleton that holds one device list entry and one MqMapModel, which other code
 * sets and reads through plain accessors.
 */
package com.norvetec.elife.single;

import com.norvetec.elife.model.HomeListModel;
import com.norvetec.elife.model.mqtt.MqMapModel;

public class MacContext {

    static MacContext macContext;
    HomeListModel.DataBean.ListBean bean;
    MqMapModel mapModel;

    public static MacContext getInstance() {
        if (macContext == null) {
            macContext = new MacContext();
        }
        return macContext;
    }

    /**
     * This drops the static instance rather than its fields. The next getInstance returns a new,
     * empty object, while references already held keep the old values.
     */
    public void clear(){
        macContext = null;
    }


    public void setDevice(HomeListModel.DataBean.ListBean bean) {
        this.bean = bean;

    }

    public MqMapModel getMapModel() {
        return mapModel;
    }

    public void setMapModel(MqMapModel mapModel) {
        this.mapModel = mapModel;
    }

    public HomeListModel.DataBean.ListBean getDevice() {
        return bean;
    }
}
