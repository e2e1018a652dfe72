/*
 * Holds the fields that every MQTT message shares. Each message type extends it and adds its own
 * param field, so one JSON object carries both. It is Serializable so a whole message can be
 * passed as one object, and the subclasses' ParamBean classes are Serializable for the same
 * reason.
 */
package com.norvetec.elife.model.mqtt;

import java.io.Serializable;

/**
 * The envelope of every MQTT message: {cmd, macAddress, phone, protocolVersion, timeStamp, param}.
 */
public class MqttBaseModel implements Serializable {

    /**
     * Tells which kind of message this is; it reads 0 until set.
     */
    private int cmd;
    /**
     * Identifies the robot. On the pairing answer this is the one field that is read.
     */
    private String macAddress;
    private String phone;
    /**
     * Kept as text, so compare it with equals and not numerically.
     */
    private String protocolVersion;
    /** Milliseconds. */
    private long timeStamp;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
