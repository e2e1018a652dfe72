package com.norvetec.elife.bean;

/**
 * A choice in a radio group or name list: its text and the id it stands for.
 */
public class RadioBean {

    private String name;
    private int id;

    public RadioBean(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
