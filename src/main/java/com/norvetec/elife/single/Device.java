package com.norvetec.elife.single;

import com.norvetec.elife.model.QrCodeModel;

/**
 * State of the robot being paired, filled step by step by the pairing screens and read by
 * ConnectActivity.
 */
public class Device {

    /** roleName of the robot's owner in the device list. */
    public static final String ROLE_ADMIN = "ADMIN";

    private static final Device INSTANCE = new Device();

    private QrCodeModel model;
    private String sequenceCode;
    private String gateWay;
    private String ssid;
    private String wifiPwd;
    private String apPrefix;
    private String deviceName;
    private String deviceType;
    private String deviceUrl;

    public static Device getInstance() {
        return INSTANCE;
    }

    /** The model of the robot's QR code. */
    public QrCodeModel getModel() {
        return model;
    }

    public void setModel(QrCodeModel model) {
        this.model = model;
    }

    /** Config serial from the server, sent to the robot as configSerial. */
    public String getSequenceCode() {
        return sequenceCode;
    }

    public void setSequenceCode(String sequenceCode) {
        this.sequenceCode = sequenceCode;
    }

    /** Gateway of the robot's hotspot: the robot's address. */
    public String getGateWay() {
        return gateWay;
    }

    public void setGateWay(String gateWay) {
        this.gateWay = gateWay;
    }

    /** Home Wi-Fi the robot is to join. */
    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getWifiPwd() {
        return wifiPwd;
    }

    public void setWifiPwd(String wifiPwd) {
        this.wifiPwd = wifiPwd;
    }

    public void setApPrefix(String apPrefix) {
        this.apPrefix = apPrefix;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceUrl(String deviceUrl) {
        this.deviceUrl = deviceUrl;
    }
}
