/*
 * Parses a firmware-update progress message: the MqttBaseModel envelope plus a ParamBean with
 * stage, percent and error code. ParamBean is Serializable like the envelope, so the whole message
 * can go through Java serialization as one object.
 */
package com.norvetec.elife.model.mqtt;

import java.io.Serializable;

/**
 * OTA_RSP_: firmware update progress.
 */
public class MqOTAModel extends MqttBaseModel {

    /**
     * Null until set; check it before reading progress.
     */
    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean implements Serializable {

        /** 1 downloading, 2 installing. */
        private int state;
        /**
         * A whole number; nothing here clamps it to the 0 to 100 range.
         */
        private int percent;
        /** 0 = no error. */
        private int errorCode;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }
    }
}
