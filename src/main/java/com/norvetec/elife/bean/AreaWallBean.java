/*
 * Holds two nested integer lists, virtualWall and forbiddenZone, with plain getters and setters.
 * Neither list is created here, so both stay null until set.
 */
package com.norvetec.elife.bean;

import java.util.List;

public class AreaWallBean {

    List<List<Integer>> virtualWall;
    List<List<Integer>> forbiddenZone;

    public List<List<Integer>> getVirtualWall() {
        return virtualWall;
    }

    public void setVirtualWall(List<List<Integer>> virtualWall) {
        this.virtualWall = virtualWall;
    }

    public List<List<Integer>> getForbiddenZone() {
        return forbiddenZone;
    }

    public void setForbiddenZone(List<List<Integer>> forbiddenZone) {
        this.forbiddenZone = forbiddenZone;
    }
}
