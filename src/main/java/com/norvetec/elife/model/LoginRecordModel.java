/*
 * Parses the account's login history into data.list, one ListBean per login. Every value is a
 * String kept exactly as the reply gives it. Nothing here parses the date, the time or the IP
 * address.
 */
package com.norvetec.elife.model;

import com.norvetec.elife.network.BaseModel;

import java.util.List;

/**
 * user/loginLog: where and when the account logged in.
 */
public class LoginRecordModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * May be null when the reply has no list, so callers must check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String deviceName;
            private String address;
            /**
             * Kept as text, so any address form fits, and nothing checks its format.
             */
            private String ipAddress;
            /**
             * Date and time arrive as two separate strings; joining them or sorting by them is
             * left to callers.
             */
            private String date;
            private String time;

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getIpAddress() {
                return ipAddress;
            }

            public void setIpAddress(String ipAddress) {
                this.ipAddress = ipAddress;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
