/*
 * Holds planningRect, a list of integer lists, with a plain getter and setter; it stays null until
 * set.
 */
package com.norvetec.elife.bean;

import java.util.List;

public class MqAreaBean {
    List<List<Integer>> planningRect;

    public List<List<Integer>> getPlanningRect() {
        return planningRect;
    }

    public void setPlanningRect(List<List<Integer>> planningRect) {
        this.planningRect = planningRect;
    }
}
