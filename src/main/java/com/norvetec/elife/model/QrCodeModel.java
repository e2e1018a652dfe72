/*
 * Parses the reply to a QR-code lookup: the BaseModel envelope plus one DataBean of pairing
 * details for the scanned code. DataBean is a flat set of strings, each null until set. Device
 * keeps one of these models through setModel and getModel while a robot is being paired, so the
 * pairing screens read the same details.
 */
package com.norvetec.elife.model;

import com.norvetec.elife.network.BaseModel;

/**
 * qr/code/vendor/{qrCode}, read for pairing.
 */
public class QrCodeModel extends BaseModel {

    /**
     * Null until set; check it before reading any field.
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
         * The code this entry describes.
         */
        private String qrCode;
        private String description;
        private String guide;
        /**
         * A link kept apart from the guide text; either can be unset.
         */
        private String guideUrl;
        /** Hotspot name prefix of the robot. */
        private String apPrefix;
        private String wifiUrl;
        /**
         * Picture link; null until set.
         */
        private String imageUrl;

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getGuide() {
            return guide;
        }

        public void setGuide(String guide) {
            this.guide = guide;
        }

        public String getGuideUrl() {
            return guideUrl;
        }

        public void setGuideUrl(String guideUrl) {
            this.guideUrl = guideUrl;
        }

        public String getApPrefix() {
            return apPrefix;
        }

        public void setApPrefix(String apPrefix) {
            this.apPrefix = apPrefix;
        }

        public String getWifiUrl() {
            return wifiUrl;
        }

        public void setWifiUrl(String wifiUrl) {
            this.wifiUrl = wifiUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
