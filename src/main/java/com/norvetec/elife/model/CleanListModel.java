/*
 * Parses a device's clean-record list into data.list. Each ListBean keeps the raw area and
 * duration from the reply and converts them only when they are read. Because the setters take raw
 * values and the getters return converted ones, a get followed by a set on the same field does not
 * give back the original value.
 */
package com.norvetec.elife.model;

import com.norvetec.elife.network.BaseModel;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

/**
 * clean/record/detail/list: a device's clean records.
 */
public class CleanListModel extends BaseModel {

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

        public static class ListBean implements Serializable {

            /** When the clean ran, as text. */
            private String cleanTime;
            /** Tenths of a square metre. */
            private double cleanArea;
            /** Seconds. */
            private double cleanLength;
            /** The record's map (JSON of MqMapModel.ParamBean). */
            private String recordUrl;

            public String getCleanTime() {
                return cleanTime;
            }

            public void setCleanTime(String cleanTime) {
                this.cleanTime = cleanTime;
            }

            /**
             * Takes the raw tenths value; passing it a result of getCleanArea would store a value
             * ten times too small.
             */
            public void setCleanArea(double cleanArea) {
                this.cleanArea = cleanArea;
            }

            /**
             * Takes raw seconds, not the minute text that getCleanLength returns.
             */
            public void setCleanLength(double cleanLength) {
                this.cleanLength = cleanLength;
            }

            public String getRecordUrl() {
                return recordUrl;
            }

            public void setRecordUrl(String recordUrl) {
                this.recordUrl = recordUrl;
            }

            /** Square metres, like CleanDetailModel. */
            public double getCleanArea() {
                // Example: a raw 253 gives 25.3. This is plain double division, so nothing is
                // rounded here.
                return cleanArea / 10;
            }

            /** Whole minutes, rounded down, like CleanDetailModel. */
            public String getCleanLength() {
                // Example: 125 seconds gives 125 / 60 = 2.08, which Math.floor turns into 2,
                // formatted as "2". Any value under 60 gives "0". The "#0" pattern keeps at least
                // one digit and shows no decimals.
                return new DecimalFormat("#0").format(Math.floor(cleanLength / 60));
            }
        }
    }
}
