package com.norvetec.elife.model.mqtt;

/**
 * A command the app publishes on CMD_ or OTA_; param is any object Gson can write.
 */
public class MqCmdModel extends MqttBaseModel {

    private Object param;

    public void setParam(Object param) {
        this.param = param;
    }
}
