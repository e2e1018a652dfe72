/*
 * Holds point, a list of integer lists, behind a plain getter and setter.
 */
package com.norvetec.elife.bean;

import java.util.List;

public class MapPathBean {

    private List<List<Integer>> point;

    public List<List<Integer>> getPoint() {
        return point;
    }

    public void setPoint(List<List<Integer>> point) {
        this.point = point;
    }
}
