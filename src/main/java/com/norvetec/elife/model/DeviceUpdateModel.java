/*
 * Carries one nested DataBean that lists versions for several components, plus a total version,
 * two flags, a number, an id, display text, an image, a code, a remark and a MAC address. Each of
 * the five components (bvClient, bvRobot, stm32, system, update) has the same four fields: a
 * version string, an Md5 string, an int Num and a Url. Every accessor is a direct read or write of
 * one field, with no conversion or checking. The outer class only holds the bean by reference
 * through getData and setData. The bean itself implements Serializable.
 */
package com.norvetec.elife.model;

import com.norvetec.elife.network.BaseModel;

import java.io.Serializable;

public class DeviceUpdateModel extends BaseModel {

    /**
     * data : {"bvClientVersion":"string","bvClientVersionMd5":"string","bvClientVersionNum":0,
     * "bvClientVersionUrl":"string","bvRobotVersion":"string","bvRobotVersionMd5":"string",
     * "bvRobotVersionNum":0,"bvRobotVersionUrl":"string","content":"string","forceFlag":true,
     * "grayFlag":true,"grayNum":0,"id":0,"imageUrl":"string","qrCode":"string","remark":"string",
     * "stm32Version":"string","stm32VersionMd5":"string","stm32VersionNum":0,
     * "stm32VersionUrl":"string","systemVersion":"string","systemVersionMd5":"string",
     * "systemVersionNum":0,"systemVersionUrl":"string","totalVersion":"string",
     * "totalVersionNum":0,"updateVersion":"string","updateVersionMd5":"string",
     * "updateVersionNum":0,"updateVersionUrl":"string"}
     */

    private DataBean data;

    /**
     * Returns the same bean instance passed to the last setData call without copying it. It
     * returns null if setData was never called or was given null.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference as given, so later changes made to that bean are also seen through
     * getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer instance. With no constructor or
     * initializers, every field starts as null, 0 or false until its setter runs.
     */
    public static class DataBean implements Serializable {
        /**
         * bvClientVersion : string
         * bvClientVersionMd5 : string
         * bvClientVersionNum : 0
         * bvClientVersionUrl : string
         * bvRobotVersion : string
         * bvRobotVersionMd5 : string
         * bvRobotVersionNum : 0
         * bvRobotVersionUrl : string
         * content : string
         * forceFlag : true
         * grayFlag : true
         * grayNum : 0
         * id : 0
         * imageUrl : string
         * qrCode : string
         * remark : string
         * stm32Version : string
         * stm32VersionMd5 : string
         * stm32VersionNum : 0
         * stm32VersionUrl : string
         * systemVersion : string
         * systemVersionMd5 : string
         * systemVersionNum : 0
         * systemVersionUrl : string
         * totalVersion : string
         * totalVersionNum : 0
         * updateVersion : string
         * updateVersionMd5 : string
         * updateVersionNum : 0
         * updateVersionUrl : string
         */

        private String bvClientVersion;
        /**
         * Md5 strings are kept exactly as given; nothing in this class checks their format or
         * compares them with any other value.
         */
        private String bvClientVersionMd5;
        /**
         * Num fields are ints defaulting to 0, so a value that was never set reads back as 0, the
         * same as an explicit 0.
         */
        private int bvClientVersionNum;
        private String bvClientVersionUrl;
        /**
         * The bvRobot group repeats the bvClient layout of version, Md5, Num and Url.
         */
        private String bvRobotVersion;
        private String bvRobotVersionMd5;
        private int bvRobotVersionNum;
        private String bvRobotVersionUrl;
        private String content;
        /**
         * Both flags default to false when never set, unlike the true shown for them in the sample
         * Javadoc above.
         */
        private boolean forceFlag;
        private boolean grayFlag;
        /**
         * grayNum and id are plain ints with no range check, so negative or zero values are kept
         * as given.
         */
        private int grayNum;
        private int id;
        private String imageUrl;
        private String qrCode;
        private String remark;
        /**
         * The stm32 group repeats the same four-field layout as the other components.
         */
        private String stm32Version;
        private String stm32VersionMd5;
        private int stm32VersionNum;
        private String stm32VersionUrl;
        /**
         * The system group also uses the version, Md5, Num and Url layout.
         */
        private String systemVersion;
        private String systemVersionMd5;
        private int systemVersionNum;
        private String systemVersionUrl;
        /**
         * totalVersion has only a string and a Num, with no Md5 or Url counterpart, unlike the
         * five component groups.
         */
        private String totalVersion;
        private int totalVersionNum;
        /**
         * The update group is the last of the five four-field component groups.
         */
        private String updateVersion;
        private String updateVersionMd5;
        private int updateVersionNum;
        private String updateVersionUrl;
        /**
         * macAddress has no entry in the sample Javadoc above, but it is read and written the same
         * way as every other field.
         */
        private String macAddress;

        /**
         * From here on, each getter returns exactly the value its matching setter last stored, or
         * the type's default if that setter never ran.
         */
        public String getMacAddress() {
            return macAddress;
        }

        public void setMacAddress(String macAddress) {
            this.macAddress = macAddress;
        }

        public String getBvClientVersion() {
            return bvClientVersion;
        }

        public void setBvClientVersion(String bvClientVersion) {
            this.bvClientVersion = bvClientVersion;
        }

        public String getBvClientVersionMd5() {
            return bvClientVersionMd5;
        }

        public void setBvClientVersionMd5(String bvClientVersionMd5) {
            this.bvClientVersionMd5 = bvClientVersionMd5;
        }

        /**
         * Returns 0 when no version number was set, because the field is a primitive int rather
         * than a nullable Integer.
         */
        public int getBvClientVersionNum() {
            return bvClientVersionNum;
        }

        public void setBvClientVersionNum(int bvClientVersionNum) {
            this.bvClientVersionNum = bvClientVersionNum;
        }

        public String getBvClientVersionUrl() {
            return bvClientVersionUrl;
        }

        public void setBvClientVersionUrl(String bvClientVersionUrl) {
            this.bvClientVersionUrl = bvClientVersionUrl;
        }

        public String getBvRobotVersion() {
            return bvRobotVersion;
        }

        public void setBvRobotVersion(String bvRobotVersion) {
            this.bvRobotVersion = bvRobotVersion;
        }

        public String getBvRobotVersionMd5() {
            return bvRobotVersionMd5;
        }

        public void setBvRobotVersionMd5(String bvRobotVersionMd5) {
            this.bvRobotVersionMd5 = bvRobotVersionMd5;
        }

        public int getBvRobotVersionNum() {
            return bvRobotVersionNum;
        }

        public void setBvRobotVersionNum(int bvRobotVersionNum) {
            this.bvRobotVersionNum = bvRobotVersionNum;
        }

        public String getBvRobotVersionUrl() {
            return bvRobotVersionUrl;
        }

        public void setBvRobotVersionUrl(String bvRobotVersionUrl) {
            this.bvRobotVersionUrl = bvRobotVersionUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Boolean accessors use the is prefix instead of get, following the JavaBeans naming that
         * property-mapping tools use.
         */
        public boolean isForceFlag() {
            return forceFlag;
        }

        public void setForceFlag(boolean forceFlag) {
            this.forceFlag = forceFlag;
        }

        public boolean isGrayFlag() {
            return grayFlag;
        }

        public void setGrayFlag(boolean grayFlag) {
            this.grayFlag = grayFlag;
        }

        public int getGrayNum() {
            return grayNum;
        }

        public void setGrayNum(int grayNum) {
            this.grayNum = grayNum;
        }

        /**
         * Returns the stored id unchanged; this class does nothing to keep ids unique.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getStm32Version() {
            return stm32Version;
        }

        public void setStm32Version(String stm32Version) {
            this.stm32Version = stm32Version;
        }

        public String getStm32VersionMd5() {
            return stm32VersionMd5;
        }

        public void setStm32VersionMd5(String stm32VersionMd5) {
            this.stm32VersionMd5 = stm32VersionMd5;
        }

        public int getStm32VersionNum() {
            return stm32VersionNum;
        }

        public void setStm32VersionNum(int stm32VersionNum) {
            this.stm32VersionNum = stm32VersionNum;
        }

        public String getStm32VersionUrl() {
            return stm32VersionUrl;
        }

        public void setStm32VersionUrl(String stm32VersionUrl) {
            this.stm32VersionUrl = stm32VersionUrl;
        }

        public String getSystemVersion() {
            return systemVersion;
        }

        public void setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
        }

        public String getSystemVersionMd5() {
            return systemVersionMd5;
        }

        public void setSystemVersionMd5(String systemVersionMd5) {
            this.systemVersionMd5 = systemVersionMd5;
        }

        public int getSystemVersionNum() {
            return systemVersionNum;
        }

        public void setSystemVersionNum(int systemVersionNum) {
            this.systemVersionNum = systemVersionNum;
        }

        public String getSystemVersionUrl() {
            return systemVersionUrl;
        }

        public void setSystemVersionUrl(String systemVersionUrl) {
            this.systemVersionUrl = systemVersionUrl;
        }

        public String getTotalVersion() {
            return totalVersion;
        }

        public void setTotalVersion(String totalVersion) {
            this.totalVersion = totalVersion;
        }

        /**
         * Returns the total version number, which has no Md5 or Url field paired with it.
         */
        public int getTotalVersionNum() {
            return totalVersionNum;
        }

        public void setTotalVersionNum(int totalVersionNum) {
            this.totalVersionNum = totalVersionNum;
        }

        public String getUpdateVersion() {
            return updateVersion;
        }

        public void setUpdateVersion(String updateVersion) {
            this.updateVersion = updateVersion;
        }

        public String getUpdateVersionMd5() {
            return updateVersionMd5;
        }

        public void setUpdateVersionMd5(String updateVersionMd5) {
            this.updateVersionMd5 = updateVersionMd5;
        }

        public int getUpdateVersionNum() {
            return updateVersionNum;
        }

        public void setUpdateVersionNum(int updateVersionNum) {
            this.updateVersionNum = updateVersionNum;
        }

        public String getUpdateVersionUrl() {
            return updateVersionUrl;
        }

        /**
         * The last setter; like the other String setters it accepts null and does not check that
         * the text is a well-formed URL.
         */
        public void setUpdateVersionUrl(String updateVersionUrl) {
            this.updateVersionUrl = updateVersionUrl;
        }
    }
}
