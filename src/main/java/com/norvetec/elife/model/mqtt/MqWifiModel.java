/*
 * Parses the robot's Wi-Fi report into the MqttBaseModel envelope plus a ParamBean with the
 * network name, IP address and a signal level. ParamBean is Serializable like the envelope, so the
 * report travels as one object.
 */
package com.norvetec.elife.model.mqtt;

import java.io.Serializable;

/**
 * STATE_ cmd 2: the robot's Wi-Fi.
 */
public class MqWifiModel extends MqttBaseModel {

    /**
     * Null until set; check it before reading the Wi-Fi fields.
     */
    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean implements Serializable {

        private String ssid;
        /**
         * Held as text and shown as given; nothing here parses it into an address.
         */
        private String ipAddress;
        /** 0 weak, 1 middle, 2 strong. */
        private int strength;

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        public int getStrength() {
            return strength;
        }

        public void setStrength(int strength) {
            this.strength = strength;
        }
    }
}
