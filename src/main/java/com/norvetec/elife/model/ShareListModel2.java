/*
 * Parses both share-list replies into the BaseModel envelope plus a list of ListBean devices, so
 * one type serves the devices the user shared out and those shared with the user. Each ListBean
 * names a device and a login, and ShareUserBean nests one entry per person the device was shared
 * with. The object does not record which list it came from, so the caller must keep track of that.
 */
package com.norvetec.elife.model;

import com.norvetec.elife.network.BaseModel;

import java.util.List;

/**
 * share/query/my/list and share/query/my/receive/list.
 */
public class ShareListModel2 extends BaseModel {

    /**
     * Null until set; check it before reading the list.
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
         * Null until set; an empty list means nothing is shared.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A shared device. shareUser lists whom the owner shared it with (null in the received list,
         * where loginName is the owner).
         */
        public static class ListBean {

            /**
             * A string key, so compare it with equals and not ==.
             */
            private String deviceId;
            private String deviceName;
            private String imageUrl;
            private String loginName;
            /**
             * Check for null before iterating, since an entry from the received list has none.
             */
            private List<ShareUserBean> shareUser;

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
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

            public String getLoginName() {
                return loginName;
            }

            public void setLoginName(String loginName) {
                this.loginName = loginName;
            }

            public List<ShareUserBean> getShareUser() {
                return shareUser;
            }

            public void setShareUser(List<ShareUserBean> shareUser) {
                this.shareUser = shareUser;
            }

            /**
             * One person a device was shared with.
             */
            public static class ShareUserBean {

                /**
                 * Same field name as the outer loginName, but here it names the person the device
                 * went to and not the owner.
                 */
                private String loginName;
                private String headUrl;
                /**
                 * Held as text; nothing here parses it.
                 */
                private String receiveTime;

                public String getLoginName() {
                    return loginName;
                }

                public void setLoginName(String loginName) {
                    this.loginName = loginName;
                }

                public String getHeadUrl() {
                    return headUrl;
                }

                public void setHeadUrl(String headUrl) {
                    this.headUrl = headUrl;
                }

                public String getReceiveTime() {
                    return receiveTime;
                }

                public void setReceiveTime(String receiveTime) {
                    this.receiveTime = receiveTime;
                }
            }
        }
    }
}
