/*
 * Parses the system-message reply into the BaseModel envelope plus a DataBean whose list holds
 * ListBean entries. ListBean has no fields, so from the list a reader learns only how many entries
 * came back.
 */
package com.norvetec.elife.model;

import com.norvetec.elife.network.BaseModel;

import java.util.List;

/**
 * message/sys/list: system messages.
 */
public class MsgSysListModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * The list shows no field of a system message.
         */
        public static class ListBean {
        }
    }
}
