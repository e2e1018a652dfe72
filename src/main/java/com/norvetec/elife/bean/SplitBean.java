package com.norvetec.elife.bean;

import java.util.List;

/**
 * Cmd 53 param {"splitRoom": {"roomId", "line": [x1, y1, x2, y2]}}: split a room along a line.
 */
public class SplitBean {

    private RoomBean splitRoom;

    public void setSplitRoom(RoomBean splitRoom) {
        this.splitRoom = splitRoom;
    }

    public static class RoomBean {

        private int roomId;
        private List<Integer> line;

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setLine(List<Integer> line) {
            this.line = line;
        }
    }
}
