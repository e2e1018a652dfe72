package com.norvetec.elife.bean;

/**
 * A room label on the map: room id and name, its position in view pixels and whether the room
 * is picked.
 */
public class MapIconBean {

    private int id;
    private String name;
    private int x;
    private int y;
    private boolean select;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setType(int type) {
        this.type = type;
    }
}
