/*
 * Parses the list of device models a user can add into data.list. Each ListBean extends
 * DeviceMultiBean, so entries can share one list with DeviceMultiTypeBean headers, which are of
 * the same base type. Every field is stored as received, with no checks.
 */
package com.norvetec.elife.model;

import com.norvetec.elife.bean.DeviceMultiBean;
import com.norvetec.elife.network.BaseModel;

import java.util.List;

/**
 * device/type/image/list: the device models the user can add.
 */
public class DeviceAddListModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * May be null when the reply has no list; nothing here sorts or groups its entries.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A device model that can be added; remark is its type, shown as a header.
         */
        public static class ListBean extends DeviceMultiBean {

            private String deviceModule;
            private String imageUrl;
            /**
             * Stored as received; no method in this class reads or changes it.
             */
            private String apPrefix;
            private String content;
            /**
             * Nothing here groups entries by remark: two entries with the same remark stay
             * wherever the list puts them.
             */
            private String remark;

            public String getDeviceModule() {
                return deviceModule;
            }

            public void setDeviceModule(String deviceModule) {
                this.deviceModule = deviceModule;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getApPrefix() {
                return apPrefix;
            }

            public void setApPrefix(String apPrefix) {
                this.apPrefix = apPrefix;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
