/*
 * Parses help entries into data.list, each a question text with a link. ListBean implements
 * Serializable, and both of its fields are Strings, so an entry can be written whole with Java
 * serialization.
 */
package com.norvetec.elife.model;

import com.norvetec.elife.network.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * message/use/help: help entries.
 */
public class HelpListModel extends BaseModel {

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

            private String question;
            /**
             * Stored as received; nothing here checks or changes the link text.
             */
            private String linkUrl;

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }
        }
    }
}
