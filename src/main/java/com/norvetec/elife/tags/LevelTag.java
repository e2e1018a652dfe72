/*
 * Fan and water-tank levels on the same scale, -1 through 0 to 4.
 */
package com.norvetec.elife.tags;

public interface LevelTag {
    //风机
    int FAN_NO = -1;
    int FAN_STOP = 0;
    int FAN_QUIET = 1;
    int FAN_NORMAL = 2;
    int FAN_STRONG = 3;
    int FAN_MAX = 4;

    //水箱
    int WATER_NO = -1;
    int WATER_STOP = 0;
    int WATER_LOW = 1;
    int WATER_MID = 2;
    int WATER_HIGH = 3;
    int WATER_MAX = 4;
}
