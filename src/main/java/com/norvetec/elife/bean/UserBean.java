/*
 * Holds the account reply of the login and user-info calls. The common reply fields come from
 * BaseModel, and the account details sit in the nested DataBean under data. Both classes implement
 * Serializable, so Java serialization can write a UserBean together with its DataBean. Each field
 * is a plain getter and setter pair with no checks or conversions.
 */
package com.norvetec.elife.bean;

import com.norvetec.elife.network.BaseModel;

import java.io.Serializable;

/**
 * Reply of login, register, third-party login and get/user/info:
 * data = {token, loginName, phone, email, nickName, headUrl, countryCode}.
 * get/user/info may leave token out.
 */
public class UserBean extends BaseModel implements Serializable {

    /**
     * Null until setData is called or a parser fills it, so callers must check it before reading
     * account fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Nothing here checks for null, so a reply without a token leaves this null, and getToken
         * returns that null.
         */
        private String token;
        /** The account name: the phone number or the e-mail the user logs in with. */
        private String loginName;
        private String phone;
        private String email;
        /**
         * Stored as received; any null or empty handling is left to the code that shows it.
         */
        private String nickName;
        private String headUrl;
        private String countryCode;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }
    }
}
