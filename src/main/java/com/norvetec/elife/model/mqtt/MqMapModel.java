/*
 * Holds map-related data as nested Serializable beans, and is the value type that MapLiveData
 * publishes. The outer object holds one ParamBean, which groups a frame index with map, planning,
 * trace and room sections. Each section is its own static nested class with plain getters and
 * setters, so a reader reaches the parts by chaining calls, for example
 * getParam().getMapInfo().getContour(). Getters return the stored references, not copies, so a
 * list a caller changes is the same list every later reader sees. Object fields never set come
 * back null, and numbers never set read as 0.
 */
package com.norvetec.elife.model.mqtt;

import com.ty.baselibrary.network.IModel;

import java.io.Serializable;
import java.util.List;

public class MqMapModel extends MqttBaseModel implements Serializable {

    /**
     * Null until setParam runs, so a chained read such as getParam().getMapInfo() throws
     * NullPointerException before then.
     */
    private ParamBean param;


    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    /**
     * Groups the five fields of one map update. It is the only nested type in this file that
     * implements IModel as well as Serializable.
     */
    public static class ParamBean   implements IModel,Serializable {

        /**
         * Primitive, so an update that never sets it reads 0, the same as a real index of 0. The
         * four section fields below default to null instead.
         */
        private int frameIndex;
        private MapInfoBean mapInfo;
        private PlanningInfoBean planningInfo;
        private TraceInfoBean traceInfo;
        private RoomInfoBean roomInfo;

        public RoomInfoBean getRoomInfo() {
            return roomInfo;
        }

        public void setRoomInfo(RoomInfoBean roomInfo) {
            this.roomInfo = roomInfo;
        }

        public int getFrameIndex() {
            return frameIndex;
        }

        public void setFrameIndex(int frameIndex) {
            this.frameIndex = frameIndex;
        }

        public MapInfoBean getMapInfo() {
            return mapInfo;
        }

        public void setMapInfo(MapInfoBean mapInfo) {
            this.mapInfo = mapInfo;
        }

        public PlanningInfoBean getPlanningInfo() {
            return planningInfo;
        }

        public void setPlanningInfo(PlanningInfoBean planningInfo) {
            this.planningInfo = planningInfo;
        }

        public TraceInfoBean getTraceInfo() {
            return traceInfo;
        }

        public void setTraceInfo(TraceInfoBean traceInfo) {
            this.traceInfo = traceInfo;
        }

        /**
         * Trace section holding a count and a type beside nested integer lists. count is stored on
         * its own, and nothing here computes it from data.
         */
        public static class TraceInfoBean   implements Serializable {

            private int count;
            private int type;
            /**
             * Each inner list is one Integer group. No length is imposed on the outer or inner
             * lists, so an empty or ragged list is stored exactly as given.
             */
            private List<List<Integer>> data;
            /**
             * Stored as a list rather than fixed fields, so its length is whatever the setter
             * received.
             */
            private List<Integer> robotPosition;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public List<List<Integer>> getData() {
                return data;
            }

            public void setData(List<List<Integer>> data) {
                this.data = data;
            }

            public List<Integer> getRobotPosition() {
                return robotPosition;
            }

            public void setRobotPosition(List<Integer> robotPosition) {
                this.robotPosition = robotPosition;
            }
        }

        /**
         * Planning section: selectZone is a flat Integer list, while the other four fields are
         * lists of Integer lists. None of them is checked or copied on set.
         */
        public static class PlanningInfoBean   implements Serializable {

            private List<Integer> selectZone;
            private List<List<Integer>> forbiddenZone;
            private List<List<Integer>> navigationRoute;
            private List<List<Integer>> planningRect;
            private List<List<Integer>> virtualWall;

            public List<Integer> getSelectZone() {
                return selectZone;
            }

            public void setSelectZone(List<Integer> selectZone) {
                this.selectZone = selectZone;
            }

            public List<List<Integer>> getForbiddenZone() {
                return forbiddenZone;
            }

            public void setForbiddenZone(List<List<Integer>> forbiddenZone) {
                this.forbiddenZone = forbiddenZone;
            }

            public List<List<Integer>> getNavigationRoute() {
                return navigationRoute;
            }

            public void setNavigationRoute(List<List<Integer>> navigationRoute) {
                this.navigationRoute = navigationRoute;
            }

            public List<List<Integer>> getPlanningRect() {
                return planningRect;
            }

            public void setPlanningRect(List<List<Integer>> planningRect) {
                this.planningRect = planningRect;
            }

            public List<List<Integer>> getVirtualWall() {
                return virtualWall;
            }

            public void setVirtualWall(List<List<Integer>> virtualWall) {
                this.virtualWall = virtualWall;
            }
        }

        /**
         * Map section holding size and resolution numbers, an origin, a flat data list, charger
         * and object positions, and per-room contour entries. width, height and data are stored
         * independently, so nothing here ties data.size() to width times height.
         */
        public static class MapInfoBean   implements Serializable {

            /**
             * Primitive boolean, so it reads false when never set.
             */
            private boolean canEdit;
            private List<Integer> chargerPosition;
            private List<List<Integer>> objectPosition;

            private List<ContourBean> contour;
            private int height;
            /**
             * The only fractional number here; width and height stay int even though their getters
             * return float.
             */
            private double resolution;
            private int width;
            private List<Integer> data;
            private List<Integer> origin;

            public boolean isCanEdit() {
                return canEdit;
            }

            public void setCanEdit(boolean canEdit) {
                this.canEdit = canEdit;
            }

            public List<Integer> getChargerPosition() {
                return chargerPosition;
            }

            public void setChargerPosition(List<Integer> chargerPosition) {
                this.chargerPosition = chargerPosition;
            }

            public List<List<Integer>> getObjectPosition() {
                return objectPosition;
            }

            public void setObjectPosition(List<List<Integer>> objectPosition) {
                this.objectPosition = objectPosition;
            }

            public List<ContourBean> getContour() {
                return contour;
            }

            public void setContour(List<ContourBean> contour) {
                this.contour = contour;
            }

            /**
             * Widens the int field to float, so a stored 480 returns 480.0f. The setter takes an
             * int, so the value never holds a fraction.
             */
            public float getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public double getResolution() {
                return resolution;
            }

            public void setResolution(double resolution) {
                this.resolution = resolution;
            }

            /**
             * Same widening as getHeight: a stored 640 comes back as 640.0f.
             */
            public float getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public List<Integer> getData() {
                return data;
            }

            public void setData(List<Integer> data) {
                this.data = data;
            }

            public List<Integer> getOrigin() {
                return origin;
            }

            public void setOrigin(List<Integer> origin) {
                this.origin = origin;
            }


            /**
             * Per-room contour. roomContour holds Double values where the other position lists
             * here hold Integer, and roomId is the same key that RoomInfoBean's entries carry.
             */
            public static class ContourBean implements Serializable{
                /**
                 * Defaults to false. setSelect assigns only this entry and touches no other
                 * contour, so several entries can be selected at once.
                 */
                private boolean isSelect;
                private int roomId;
                private String roomName;
                private List<Double> roomContour;

                public boolean isSelect() {
                    return isSelect;
                }

                public void setSelect(boolean select) {
                    isSelect = select;
                }

                public int getRoomId() {
                    return roomId;
                }

                public void setRoomId(int roomId) {
                    this.roomId = roomId;
                }

                public String getRoomName() {
                    return roomName;
                }

                public void setRoomName(String roomName) {
                    this.roomName = roomName;
                }

                public List<Double> getRoomContour() {
                    return roomContour;
                }

                public void setRoomContour(List<Double> roomContour) {
                    this.roomContour = roomContour;
                }
            }
        }


        /**
         * Room section where names and properties arrive as two separate lists. roomId is the one
         * field their entry types share, so it is what pairs a name with its properties.
         */
        public static class RoomInfoBean  implements Serializable {
            /**
             * Element type is left open as List<?>, so readers must check or cast each element,
             * and the setter accepts a list of any element type.
             */
            private List<?> cleanSequence;
            private List<RoomNameBean> roomName;
            private List<RoomPropertiesBean> roomProperties;

            public List<?> getCleanSequence() {
                return cleanSequence;
            }

            public void setCleanSequence(List<?> cleanSequence) {
                this.cleanSequence = cleanSequence;
            }

            public List<RoomNameBean> getRoomName() {
                return roomName;
            }

            public void setRoomName(List<RoomNameBean> roomName) {
                this.roomName = roomName;
            }

            public List<RoomPropertiesBean> getRoomProperties() {
                return roomProperties;
            }

            public void setRoomProperties(List<RoomPropertiesBean> roomProperties) {
                this.roomProperties = roomProperties;
            }

            /**
             * Per-room settings keyed by roomId. All four fields are int, so any value never set
             * reads as 0.
             */
            public static class RoomPropertiesBean   implements Serializable {

                private int cleanTimes;
                private int fanLevel;
                private int roomId;
                private int tankLevel;

                public int getCleanTimes() {
                    return cleanTimes;
                }

                public void setCleanTimes(int cleanTimes) {
                    this.cleanTimes = cleanTimes;
                }

                public int getFanLevel() {
                    return fanLevel;
                }

                public void setFanLevel(int fanLevel) {
                    this.fanLevel = fanLevel;
                }

                public int getRoomId() {
                    return roomId;
                }

                public void setRoomId(int roomId) {
                    this.roomId = roomId;
                }

                public int getTankLevel() {
                    return tankLevel;
                }

                public void setTankLevel(int tankLevel) {
                    this.tankLevel = tankLevel;
                }
            }

            /**
             * Pairs a name with a roomId. name is null if never set.
             */
            public static class RoomNameBean  implements Serializable {

                private String name;
                private int roomId;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getRoomId() {
                    return roomId;
                }

                public void setRoomId(int roomId) {
                    this.roomId = roomId;
                }
            }
        }
    }
}
