/*
 * Parses the app-release reply into the BaseModel envelope plus one DataBean for the newest build.
 * versionNum is an int that orders builds numerically, while versionName is only a label and is
 * stored as text.
 */
package com.norvetec.elife.model;

import com.norvetec.elife.network.BaseModel;

/**
 * app/get/android: the newest app release.
 */
public class UpdateModel extends BaseModel {

    /**
     * Null until set; check it before reading the release.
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
         * Compare this int, not versionName: as strings "1.10" sorts before "1.9", but 10 after 9
         * as numbers.
         */
        private int versionNum;
        private String versionName;
        private String content;
        private String downloadUrl;
        /**
         * True marks the release as required. A boolean field is false until set, so a reply
         * without the flag reads as optional.
         */
        private boolean forceFlag;

        public int getVersionNum() {
            return versionNum;
        }

        public void setVersionNum(int versionNum) {
            this.versionNum = versionNum;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public boolean isForceFlag() {
            return forceFlag;
        }

        public void setForceFlag(boolean forceFlag) {
            this.forceFlag = forceFlag;
        }
    }
}
