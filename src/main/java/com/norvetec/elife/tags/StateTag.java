/*
 * Work state codes 0x00 to 0x07 and work mode codes 0x00 to 0x0A. The two sets overlap in value,
 * so a number means nothing until you know which field it came from.
 */
package com.norvetec.elife.tags;

public interface StateTag {
    //工作状态
    int STATE_IDLE = 0x00;
    int STATE_WORKING = 0x01;
    int STATE_PAUSE = 0x02;
    int STATE_ERROR = 0x03;
    int STATE_RELOADING = 0x04;
    int STATE_DONE = 0x05;
    int STATE_SLEEPING = 0x06;
    int STATE_OTA = 0x07;

    //工作模式
    int MODE_IDLE = 0x00;
    int MODE_RECHARGE = 0x01;
    int MODE_RECHARGE_BACK = 0x02;
    int MODE_CLEAN = 0x03;
    int MODE_DRAGGLE = 0x04;
    int MODE_MANUAL_CONTROL = 0x05;
    int MODE_WHERE = 0x06;
    int MODE_AREA_SELECT = 0x07;
    int MODE_AREA = 0x08;
    int MODE_WALL = 0x09;
    int MODE_FOCUS = 0x0A;
}
