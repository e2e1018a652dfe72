package com.norvetec.elife.bean;

/**
 * A row of PopupModeSetting: its title and the value it stands for (a weekday mask or a level).
 */
public class ModelSettingBean {

    private String title;
    private int tag;
    private boolean select;

    public ModelSettingBean(String title, int tag) {
        this.title = title;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public int getTag() {
        return tag;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
