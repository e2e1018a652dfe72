/*
 * Describes a voice pack the app sends to the robot. ParamBean carries the pack's id, name,
 * download URL, MD5 value and version. It has only setters, so it is built on the phone and never
 * read back here. MqVoiceModel itself adds no field to the envelope.
 */
package com.norvetec.elife.model.mqtt;

import java.io.Serializable;

/**
 * Cmd 37 with a voice pack to use.
 */
public class MqVoiceModel extends MqttBaseModel {

    /**
     * Can be handed to MqCmdModel.setParam, which accepts any object.
     */
    public static class ParamBean implements Serializable {

        private int audioId;
        private String audioName;
        private String url;
        private String md5CheckValue;
        private int audioVersion;

        public void setAudioId(int audioId) {
            this.audioId = audioId;
        }

        public void setAudioName(String audioName) {
            this.audioName = audioName;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setMd5CheckValue(String md5CheckValue) {
            this.md5CheckValue = md5CheckValue;
        }

        public void setAudioVersion(int audioVersion) {
            this.audioVersion = audioVersion;
        }
    }
}
