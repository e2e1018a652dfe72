package com.norvetec.elife.model.mqtt;

import java.io.Serializable;

/**
 * ON_OFF_LINE_APP_: the robot went online or offline, or its binding changed.
 */
public class MqOnOffModel extends MqttBaseModel {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean implements Serializable {

        private boolean onLineFlag;
        /** 0 unbound, 1 online/offline, 3 removed by the owner. */
        private int type;

        public boolean isOnLineFlag() {
            return onLineFlag;
        }

        public void setOnLineFlag(boolean onLineFlag) {
            this.onLineFlag = onLineFlag;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
