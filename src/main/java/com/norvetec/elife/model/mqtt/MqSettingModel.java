/*
 * Holds settings data as nested Serializable beans. One ParamBean carries an operation code, a
 * result flag, three more boolean flags, a voice section and two lists of time-based entries. The
 * appointment and do-not-disturb entries keep their times as raw strings. Their Str getters format
 * those strings by inserting a colon into a new buffer, leaving the stored value unchanged.
 */
package com.norvetec.elife.model.mqtt;

import java.io.Serializable;
import java.util.List;

public class MqSettingModel extends MqttBaseModel implements Serializable {

    /**
     * Null until setParam runs, so chains such as getParam().getVoice() throw NullPointerException
     * before then.
     */
    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean  implements Serializable {

        /**
         * operation and result are primitives, so a payload that omits them reads 0 and false,
         * which cannot be told apart from those values being sent.
         */
        private int operation;
        private boolean result;
        private boolean breakPointFlag;
        private boolean carpetPressFlag;
        private boolean saveMapFlag;
        /**
         * voice and the two lists below default to null rather than empty, so callers iterating
         * appointment or doNotDisturb must check for null first.
         */
        private VoiceBean voice;
        private List<AppointmentBean> appointment;
        private List<DisturbBean> doNotDisturb;

        public int getOperation() {
            return operation;
        }

        public void setOperation(int operation) {
            this.operation = operation;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public boolean isBreakPointFlag() {
            return breakPointFlag;
        }

        public void setBreakPointFlag(boolean breakPointFlag) {
            this.breakPointFlag = breakPointFlag;
        }

        public boolean isCarpetPressFlag() {
            return carpetPressFlag;
        }

        public void setCarpetPressFlag(boolean carpetPressFlag) {
            this.carpetPressFlag = carpetPressFlag;
        }

        public boolean isSaveMapFlag() {
            return saveMapFlag;
        }

        public void setSaveMapFlag(boolean saveMapFlag) {
            this.saveMapFlag = saveMapFlag;
        }

        public VoiceBean getVoice() {
            return voice;
        }

        public void setVoice(VoiceBean voice) {
            this.voice = voice;
        }

        public List<AppointmentBean> getAppointment() {
            return appointment;
        }

        public void setAppointment(List<AppointmentBean> appointment) {
            this.appointment = appointment;
        }

        public List<DisturbBean> getDoNotDisturb() {
            return doNotDisturb;
        }

        public void setDoNotDisturb(List<DisturbBean> doNotDisturb) {
            this.doNotDisturb = doNotDisturb;
        }

        /**
         * Voice section with three int fields and a name. Each is read and written exactly as
         * given, with no range check on volume.
         */
        public static class VoiceBean implements Serializable {
            private int downloadingId;
            private int audioId;
            private String audioName;
            private int volume;

            public int getDownloadingId() {
                return downloadingId;
            }

            public void setDownloadingId(int downloadingId) {
                this.downloadingId = downloadingId;
            }

            public int getAudioId() {
                return audioId;
            }

            public void setAudioId(int audioId) {
                this.audioId = audioId;
            }

            public String getAudioName() {
                return audioName;
            }

            public void setAudioName(String audioName) {
                this.audioName = audioName;
            }

            public int getVolume() {
                return volume;
            }

            public void setVolume(int volume) {
                this.volume = volume;
            }
        }

        /**
         * Fields are package-private, so code in this package can read or write them directly
         * without going through the accessors.
         */
        public static class DisturbBean implements Serializable {
            String startTime;
            String endTime;
            boolean switchFlag;

            public boolean isSwitchFlag() {
                return switchFlag;
            }

            public void setSwitchFlag(boolean switchFlag) {
                this.switchFlag = switchFlag;
            }

            public String getStartTime() {
                return startTime;
            }

            // "HHmm" -> "HH:mm"
            public String getStartTimeStr() {
                // Inserts the colon at index 2 of a copy: 2230 becomes 22:30 and startTime itself
                // stays 2230. The index is fixed, so an unpadded 930 gives 93:0. A string shorter
                // than two characters throws StringIndexOutOfBoundsException, and a null startTime
                // throws NullPointerException from the StringBuffer constructor.
                return new StringBuffer(startTime).insert(2, ":").toString();

            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            // "HHmm" -> "HH:mm"
            public String getEndTimeStr() {
                // Same fixed-index insert as getStartTimeStr, applied to endTime: 0700 gives
                // 07:00. A null or one-character endTime throws in the same way.
                return new StringBuffer(endTime).insert(2, ":").toString();

            }
            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }
        }
        /**
         * One scheduled entry. Unlike DisturbBean it has no end time, only startTime plus the
         * levels, cycle and on/off flag noted on its fields.
         */
        public static class AppointmentBean implements Serializable {

            private String startTime;//开始清扫计划的时间
            private int waterLevel;//预约清扫时的拖地水箱档位
            private int fanLevel;//预约清扫时的吸力档位
            private int cycle;//循环类型
            private boolean switchFlag;//是否开启开关

            public int getCycle() {
                return cycle;
            }

            public void setCycle(int cycle) {
                this.cycle = cycle;
            }

            public int getFanLevel() {
                return fanLevel;
            }

            public void setFanLevel(int fanLevel) {
                this.fanLevel = fanLevel;
            }

            public String getStartTime() {
                return startTime;
            }
            // "HHmm" -> "HH:mm"
            public String getStartTimeStr() {
                // Works like DisturbBean's version: 0930 becomes 09:30 on a new string, with the
                // same null and length preconditions.
                return new StringBuffer(startTime).insert(2, ":").toString();

            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public boolean isSwitchFlag() {
                return switchFlag;
            }

            public void setSwitchFlag(boolean switchFlag) {
                this.switchFlag = switchFlag;
            }

            public int getWaterLevel() {
                return waterLevel;
            }

            public void setWaterLevel(int waterLevel) {
                this.waterLevel = waterLevel;
            }

        }
    }
}
