/*
 * Parses the voice-pack list reply into data.list, one ListBean per pack. Each ListBean carries
 * the server values (texts, image, audio and preview URLs, checksum, version) and also two fields
 * of local state, so one object holds both. The STATUS_ constants give the values used for the
 * preview field.
 */
package com.norvetec.elife.model;

import com.norvetec.elife.network.BaseModel;

import java.util.List;

/**
 * audio/sysAudio: the voice packs for a device type.
 */
public class AudioListModel extends BaseModel {

    /** Preview states of a list item. */
    public static final int STATUS_PAUSE = 0;
    /**
     * status is an int, so an item reads 0, which is STATUS_PAUSE, unless the reply carries a
     * status value or setStatus changes it.
     */
    public static final int STATUS_PLAYING = 1;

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
         * May be null when the reply has no list, so callers must check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A voice pack. useMode (0 unused, 1 in use, 2 downloading) and status are set on the phone.
         */
        public static class ListBean {

            private int id;
            private String audioName;
            private String content;
            private String imageUrl;
            private String audioUrl;
            /** Preview clip. */
            private String auditionUrl;
            /**
             * Stored as received; nothing in this class computes or compares a checksum.
             */
            private String md5CheckValue;
            /**
             * An int, so versions compare numerically, and a missing value reads as 0.
             */
            private int versionNum;
            /**
             * Being an int, this reads 0, meaning unused, until the reply or setUseMode gives
             * another value.
             */
            private int useMode;
            /** STATUS_PLAYING or STATUS_PAUSE. */
            private int status;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAudioName() {
                return audioName;
            }

            public void setAudioName(String audioName) {
                this.audioName = audioName;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getAudioUrl() {
                return audioUrl;
            }

            public void setAudioUrl(String audioUrl) {
                this.audioUrl = audioUrl;
            }

            public String getAuditionUrl() {
                return auditionUrl;
            }

            public void setAuditionUrl(String auditionUrl) {
                this.auditionUrl = auditionUrl;
            }

            public String getMd5CheckValue() {
                return md5CheckValue;
            }

            public void setMd5CheckValue(String md5CheckValue) {
                this.md5CheckValue = md5CheckValue;
            }

            public int getVersionNum() {
                return versionNum;
            }

            public void setVersionNum(int versionNum) {
                this.versionNum = versionNum;
            }

            public int getUseMode() {
                return useMode;
            }

            public void setUseMode(int useMode) {
                this.useMode = useMode;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
