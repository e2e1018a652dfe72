/*
 * Holds the parsed reply to the saved-map query: the BaseModel envelope plus a DataBean whose list
 * has one ListBean per map. Each class only stores private fields behind getters and setters and
 * has no logic of its own. Of the map fields, only mapModel is filled on the phone and not by the
 * reply.
 */
package com.norvetec.elife.model;

import com.norvetec.elife.model.mqtt.MqMapModel;
import com.norvetec.elife.network.BaseModel;

import java.util.List;

/**
 * device/query/map/list: the device's saved maps.
 */
public class MapListModel extends BaseModel {

    /**
     * Stays null until set, so check it before calling getList.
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
         * Null until set; an empty list means no saved maps.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A saved map. mapModel is the downloaded appMapUrl file, set on the phone.
         */
        public static class ListBean {

            /**
             * Numeric row id, separate from the string mapId below; the two are not
             * interchangeable.
             */
            private int id;
            private String mapId;
            private String mapName;
            /** Milliseconds. */
            private long createTime;
            private String appMapUrl;
            /**
             * A second map URL held next to appMapUrl; the two are separate fields.
             */
            private String devMapUrl;
            /**
             * Stored as given; this class does no checking with it.
             */
            private String md5CheckValue;
            /**
             * Null until the phone code sets it, so a map whose file has not been loaded yet has
             * none.
             */
            private MqMapModel mapModel;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMapId() {
                return mapId;
            }

            public void setMapId(String mapId) {
                this.mapId = mapId;
            }

            public String getMapName() {
                return mapName;
            }

            public void setMapName(String mapName) {
                this.mapName = mapName;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getAppMapUrl() {
                return appMapUrl;
            }

            public void setAppMapUrl(String appMapUrl) {
                this.appMapUrl = appMapUrl;
            }

            public String getDevMapUrl() {
                return devMapUrl;
            }

            public void setDevMapUrl(String devMapUrl) {
                this.devMapUrl = devMapUrl;
            }

            public String getMd5CheckValue() {
                return md5CheckValue;
            }

            public void setMd5CheckValue(String md5CheckValue) {
                this.md5CheckValue = md5CheckValue;
            }

            public MqMapModel getMapModel() {
                return mapModel;
            }

            public void setMapModel(MqMapModel mapModel) {
                this.mapModel = mapModel;
            }
        }
    }
}
