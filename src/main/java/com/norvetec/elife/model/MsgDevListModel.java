/*
 * Parses the device-message reply into the BaseModel envelope plus a DataBean whose list has one
 * ListBean per message. Each entry holds the sending device's name and picture, the text and a
 * time, all behind plain getters and setters.
 */
package com.norvetec.elife.model;

import com.norvetec.elife.network.BaseModel;

import java.util.List;

/**
 * message/device/list: messages from the user's devices.
 */
public class MsgDevListModel extends BaseModel {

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
         * Null until set; an empty list means no messages.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private int id;
            private String deviceName;
            private String imageUrl;
            private String content;
            /**
             * Kept as text and not parsed, unlike the millisecond long that a saved map uses for
             * its createTime.
             */
            private String createTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
