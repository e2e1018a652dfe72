package com.norvetec.elife.bean;

import android.graphics.Path;
import android.graphics.Region;

import com.norvetec.elife.model.mqtt.MqMapModel;

import java.util.List;

/**
 * The rooms of a drawn map: outline path and region of each room (index k = room k + 1), in map
 * pixels, with the map size in cells, the room contours and the planning info.
 */
public class RoomLiveBean {

    private List<Path> pathList;
    private List<Region> regionList;
    private float mapWidth;
    private float mapHeight;
    private List<MqMapModel.ParamBean.MapInfoBean.ContourBean> contourBeans;
    private MqMapModel.ParamBean.PlanningInfoBean planningInfoBean;

    public RoomLiveBean(List<Path> pathList, List<Region> regionList) {
        this.pathList = pathList;
        this.regionList = regionList;
    }

    public List<Path> getPathList() {
        return pathList;
    }

    public List<Region> getRegionList() {
        return regionList;
    }

    public float getMapWidth() {
        return mapWidth;
    }

    public void setMapWidth(float mapWidth) {
        this.mapWidth = mapWidth;
    }

    public float getMapHeight() {
        return mapHeight;
    }

    public void setMapHeight(float mapHeight) {
        this.mapHeight = mapHeight;
    }

    public List<MqMapModel.ParamBean.MapInfoBean.ContourBean> getContourBeans() {
        return contourBeans;
    }

    public void setContourBeans(List<MqMapModel.ParamBean.MapInfoBean.ContourBean> contourBeans) {
        this.contourBeans = contourBeans;
    }

    public MqMapModel.ParamBean.PlanningInfoBean getPlanningInfoBean() {
        return planningInfoBean;
    }

    public void setPlanningInfoBean(MqMapModel.ParamBean.PlanningInfoBean planningInfoBean) {
        this.planningInfoBean = planningInfoBean;
    }
}
