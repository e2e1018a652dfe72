/*
 * Parses the detail reply for a single device. All values sit in the nested DataBean under data
 * and are stored as received, with no checks or conversions.
 */
package com.norvetec.elife.model;

import com.norvetec.elife.network.BaseModel;

/**
 * device/get/info/{deviceId}.
 */
public class DeviceInfoModel extends BaseModel {

    /**
     * Null until setData is called or a parser fills it, so callers must check it before reading
     * device details.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String deviceModel;
        private String hardwarePlatform;
        private String macAddress;
        private String qrCode;
        /** Milliseconds. */
        private long bindTime;
        /**
         * An int, so a value missing from the reply reads as 0.
         */
        private int totalVersionNum;

        public String getDeviceModel() {
            return deviceModel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public String getHardwarePlatform() {
            return hardwarePlatform;
        }

        public void setHardwarePlatform(String hardwarePlatform) {
            this.hardwarePlatform = hardwarePlatform;
        }

        public String getMacAddress() {
            return macAddress;
        }

        public void setMacAddress(String macAddress) {
            this.macAddress = macAddress;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        /**
         * Returns milliseconds, so divide by 1000 for seconds; for example, 90000 is 90 s.
         */
        public long getBindTime() {
            return bindTime;
        }

        public void setBindTime(long bindTime) {
            this.bindTime = bindTime;
        }

        public int getTotalVersionNum() {
            return totalVersionNum;
        }

        public void setTotalVersionNum(int totalVersionNum) {
            this.totalVersionNum = totalVersionNum;
        }
    }
}
