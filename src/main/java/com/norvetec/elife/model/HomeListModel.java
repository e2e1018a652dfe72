/*
 * Parses the user's device list into data.list. Each ListBean mixes reply fields with fields that
 * the phone sets later through the setters. Through compareTo, a sort places online devices first,
 * and isAdmin tells the owner apart by roleName.
 */
package com.norvetec.elife.model;

import com.norvetec.elife.model.mqtt.MqStateModel;
import com.norvetec.elife.network.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * device/query/list: the user's devices.
 */
public class HomeListModel extends BaseModel {

    /**
     * Null until setData is called or a parser fills it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * May be null when the reply has no list, so callers must check it before sorting or
         * iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One device bound to or shared with the user. battery, stateType and the max* levels are
         * filled on the phone (MQTT state, qr/code/vendor), not by device/query/list.
         */
        public static class ListBean implements Serializable, Comparable<ListBean> {

            private String deviceId;
            private String macAddress;
            private String deviceName;
            private String imageUrl;
            private String qrCode;
            /** "ADMIN" for the owner. */
            private String roleName;
            /**
             * Defaults to false, so a device whose reply leaves the flag out counts as offline and
             * sorts after online ones.
             */
            private boolean onLineFlag;
            /**
             * Text form of the version. totalVersionNum holds the numeric form, and nothing here
             * keeps the two in step.
             */
            private String totalVersion;
            private int totalVersionNum;
            private String deviceType;
            /** -1 while unknown. */
            private int battery;
            /**
             * Null until setStateType stores a state, so readers must check it.
             */
            private MqStateModel.ParamBean.StateInfoBean stateType;
            /** Level counts until the model info arrives. */
            private int maxFan = 4;
            private int maxWater = 3;
            private int maxTimes = 3;

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public String getMacAddress() {
                return macAddress;
            }

            public void setMacAddress(String macAddress) {
                this.macAddress = macAddress;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getQrCode() {
                return qrCode;
            }

            public void setQrCode(String qrCode) {
                this.qrCode = qrCode;
            }

            public String getRoleName() {
                return roleName;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            /**
             * Changing the flag does not reorder a list that is already sorted; sort again to move
             * the device.
             */
            public void setOnLineFlag(boolean onLineFlag) {
                this.onLineFlag = onLineFlag;
            }

            public String getTotalVersion() {
                return totalVersion;
            }

            public void setTotalVersion(String totalVersion) {
                this.totalVersion = totalVersion;
            }

            public int getTotalVersionNum() {
                return totalVersionNum;
            }

            public void setTotalVersionNum(int totalVersionNum) {
                this.totalVersionNum = totalVersionNum;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public int getBattery() {
                return battery;
            }

            /**
             * Any int is stored without a range check, so -1 and other values pass through
             * unchanged.
             */
            public void setBattery(int battery) {
                this.battery = battery;
            }

            public MqStateModel.ParamBean.StateInfoBean getStateType() {
                return stateType;
            }

            public void setStateType(MqStateModel.ParamBean.StateInfoBean stateType) {
                this.stateType = stateType;
            }

            public int getMaxFan() {
                return maxFan;
            }

            public void setMaxFan(int maxFan) {
                this.maxFan = maxFan;
            }

            public int getMaxWater() {
                return maxWater;
            }

            public void setMaxWater(int maxWater) {
                this.maxWater = maxWater;
            }

            public int getMaxTimes() {
                return maxTimes;
            }

            public void setMaxTimes(int maxTimes) {
                this.maxTimes = maxTimes;
            }

            public boolean getOnLineFlag() {
                return onLineFlag;
            }

            /** True for the owner of the device. */
            public boolean isAdmin() {
                // The constant comes first in equals, so a null roleName gives false instead of
                // throwing. The match is case-sensitive, so "admin" does not count as the owner.
                return "ADMIN".equals(roleName);
            }

            /** Online devices first; otherwise the order is kept (the sort is stable). */
            @Override
            public int compareTo(ListBean o) {
                // The arguments are swapped so that true sorts before false. Example: an online o
                // and an offline this give compare(true, false) = 1, which puts this after o. Two
                // devices with the same flag compare as 0, so a TreeSet of these would keep only
                // one device per flag value.
                return Boolean.compare(o.onLineFlag, onLineFlag);
            }
        }
    }
}
