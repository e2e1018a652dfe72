/*
 * Holds state data as nested Serializable beans. One ParamBean carries battery, level and error
 * numbers, a result flag, a mode and state pair, and an extend section of room names and
 * properties. Two getters convert on read: cleanArea is divided by 10, and cleanTime is turned
 * into a whole-number string. Their setters store the raw values untouched, so passing a getter's
 * result back into its setter does not round-trip.
 */
package com.norvetec.elife.model.mqtt;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class MqStateModel extends MqttBaseModel implements Serializable {

    /**
     * Null until setParam runs, so getParam().getStateInfo() and similar chains throw
     * NullPointerException before then.
     */
    private ParamBean param;


    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean implements Serializable {

        private boolean result;
        /**
         * The int and double fields read 0 when never set, so a missing batteryLevel looks the
         * same as a reported 0.
         */
        private int batteryLevel;
        private double cleanArea;
        private double cleanTime;
        private int errorCode;
        private int fanLevel;
        private int waterLevel;
        private StateInfoBean stateInfo;
        private ExtendBean extend;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public ExtendBean getExtend() {
            return extend;
        }

        public void setExtend(ExtendBean extend) {
            this.extend = extend;
        }

        public int getWaterLevel() {
            return waterLevel;
        }

        public void setWaterLevel(int waterLevel) {
            this.waterLevel = waterLevel;
        }

        public int getBatteryLevel() {
            return batteryLevel;
        }

        public void setBatteryLevel(int batteryLevel) {
            this.batteryLevel = batteryLevel;
        }

        // raw value is reported in tenths
        public double getCleanArea() {
            // Divides the raw field on each read, so a stored 235 returns 23.5. The field keeps
            // the raw value, so passing the result to setCleanArea would store 23.5, and the next
            // read would give 2.35.
            return cleanArea / 10;
        }

        public void setCleanArea(double cleanArea) {
            this.cleanArea = cleanArea;
        }

        // whole units of 60 raw time units, without decimals
        public String getCleanTime() {
            // Pattern #0 prints no fraction and at least one digit, so 0 prints as 0. Digits
            // follow the default locale's format symbols.
            DecimalFormat df = new DecimalFormat("#0");
            // Floors before formatting, so partial units drop instead of rounding. For 125, 125/60
            // = 2.083, which floors to 2.0 and prints as 2, and 59 prints as 0. Negative values
            // floor downward, so -30 gives -1.
            return df.format(Math.floor(cleanTime / 60));
        }

        public void setCleanTime(double cleanTime) {
            this.cleanTime = cleanTime;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getFanLevel() {
            return fanLevel;
        }

        public void setFanLevel(int fanLevel) {
            this.fanLevel = fanLevel;
        }

        public StateInfoBean getStateInfo() {
            return stateInfo;
        }

        public void setStateInfo(StateInfoBean stateInfo) {
            this.stateInfo = stateInfo;
        }

        /**
         * Stores two int codes, mode and state, both 0 when never set.
         */
        public static class StateInfoBean  implements Serializable {

            private int mode;
            private int state;

            public int getMode() {
                return mode;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }
        }

        /**
         * Same shape as MqMapModel's RoomInfoBean but a distinct type, whose RoomPropertiesBean
         * also carries a name. Objects of one cannot be assigned to the other without copying
         * field by field.
         */
        public static class ExtendBean implements Serializable {
            /**
             * Untyped List<?>, so callers must check or cast each element.
             */
            private List<?> cleanSequence;
            private List<RoomNameBean> roomName;
            private List<RoomPropertiesBean> roomProperties;

            public List<?> getCleanSequence() {
                return cleanSequence;
            }

            public void setCleanSequence(List<?> cleanSequence) {
                this.cleanSequence = cleanSequence;
            }

            public List<RoomNameBean> getRoomName() {
                return roomName;
            }

            public void setRoomName(List<RoomNameBean> roomName) {
                this.roomName = roomName;
            }

            public List<RoomPropertiesBean> getRoomProperties() {
                return roomProperties;
            }

            public void setRoomProperties(List<RoomPropertiesBean> roomProperties) {
                this.roomProperties = roomProperties;
            }

            /**
             * Unlike the map model's room properties, it carries a name itself. The same room can
             * therefore have a name here and another in the matching RoomNameBean, and nothing
             * keeps the two equal.
             */
            public static class RoomPropertiesBean implements Serializable {
                private String name;
                private int cleanTimes;
                private int fanLevel;
                private int roomId;
                private int tankLevel;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getCleanTimes() {
                    return cleanTimes;
                }

                public void setCleanTimes(int cleanTimes) {
                    this.cleanTimes = cleanTimes;
                }

                public int getFanLevel() {
                    return fanLevel;
                }

                public void setFanLevel(int fanLevel) {
                    this.fanLevel = fanLevel;
                }

                public int getRoomId() {
                    return roomId;
                }

                public void setRoomId(int roomId) {
                    this.roomId = roomId;
                }

                public int getTankLevel() {
                    return tankLevel;
                }

                public void setTankLevel(int tankLevel) {
                    this.tankLevel = tankLevel;
                }
            }

            /**
             * Pairs a name with roomId, the key it shares with RoomPropertiesBean entries.
             */
            public static class RoomNameBean implements Serializable {

                private String name;
                private int roomId;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getRoomId() {
                    return roomId;
                }

                public void setRoomId(int roomId) {
                    this.roomId = roomId;
                }
            }
        }
    }
}
