package com.norvetec.elife.bean;

/**
 * One fan or water level as the level pickers show it (see LevelUtils).
 */
public class LevBean {

    private int lev;
    private String levName;
    /** Drawable ids of the level icon, chosen and not chosen. */
    private int iconSelect;
    private int iconUnSelect;
    private boolean select;

    public LevBean(int lev, String levName, int iconSelect, int iconUnSelect) {
        this.lev = lev;
        this.levName = levName;
        this.iconSelect = iconSelect;
        this.iconUnSelect = iconUnSelect;
    }

    public int getLev() {
        return lev;
    }

    public String getLevName() {
        return levName;
    }

    public int getIconSelect() {
        return iconSelect;
    }

    public int getIconUnSelect() {
        return iconUnSelect;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
