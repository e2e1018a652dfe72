package com.norvetec.elife.model;

/**
 * A push message; params is a JSON string of PushBean.
 */
public class PushModel {

    private String params;

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public static class PushBean {

        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
