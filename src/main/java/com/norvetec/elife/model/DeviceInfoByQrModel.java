package com.norvetec.elife.model;

import com.norvetec.elife.network.BaseModel;

/**
 * qr/code/vendor/{qrCode}, read for the level counts of the model.
 */
public class DeviceInfoByQrModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /** Number of fan levels. */
        private int fanLevel;
        /** Number of water levels. */
        private int waterLevel;
        /** Most passes per room. */
        private int cleanNum;

        public int getFanLevel() {
            return fanLevel;
        }

        public void setFanLevel(int fanLevel) {
            this.fanLevel = fanLevel;
        }

        public int getWaterLevel() {
            return waterLevel;
        }

        public void setWaterLevel(int waterLevel) {
            this.waterLevel = waterLevel;
        }

        public int getCleanNum() {
            return cleanNum;
        }

        public void setCleanNum(int cleanNum) {
            this.cleanNum = cleanNum;
        }
    }
}
