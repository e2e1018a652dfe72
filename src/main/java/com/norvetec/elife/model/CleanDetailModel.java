/*
 * Wraps one nested DataBean holding an area unit, an area, a length and a count. Two of its
 * getters convert the stored value when it is read, while every setter stores the raw value
 * unchanged.
 */
package com.norvetec.elife.model;

import com.norvetec.elife.network.BaseModel;

import java.text.DecimalFormat;

public class CleanDetailModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String areaUnit;
        private double cleanArea;
        private double cleanLength;
        private int cleanNums;

        public String getAreaUnit() {
            return areaUnit;
        }

        public void setAreaUnit(String areaUnit) {
            this.areaUnit = areaUnit;
        }

        /**
         * Divides the stored value by ten on each read, so a stored 125.0 reads back as 12.5 even
         * though setCleanArea stored 125.0.
         */
        public double getCleanArea() {
            return cleanArea/10;
        }

        public void setCleanArea(double cleanArea) {
            this.cleanArea = cleanArea;
        }

        /**
         * Returns text, not a number: a stored 150 gives floor(2.5) = 2, formatted as "2". Any
         * value from 0 up to 59 gives "0".
         */
        public String getCleanLength() {
            DecimalFormat df=new DecimalFormat("#0");
            // cleanLength is in seconds; shown as whole minutes, rounded down
            double minutes = Math.floor(cleanLength / 60);
            return df.format(minutes);
        }

        public void setCleanLength(double cleanLength) {
            this.cleanLength = cleanLength;
        }

        public int getCleanNums() {
            return cleanNums;
        }

        public void setCleanNums(int cleanNums) {
            this.cleanNums = cleanNums;
        }
    }
}
