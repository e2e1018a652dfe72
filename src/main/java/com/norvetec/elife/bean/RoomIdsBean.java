/*
 * Holds selectZone, a list of integers, behind a plain getter and setter.
 */
package com.norvetec.elife.bean;

import java.util.List;

public class RoomIdsBean {
    List<Integer> selectZone;

    public List<Integer> getSelectZone() {
        return selectZone;
    }

    public void setSelectZone(List<Integer> selectZone) {
        this.selectZone = selectZone;
    }
}
