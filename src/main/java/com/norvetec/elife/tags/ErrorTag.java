/*
 * Turns numeric fault codes into Chinese text at two levels of detail, a short label or a longer
 * prompt telling the user what to check. Both methods are static and independent. Each returns an
 * empty string for any code it has no case for, so callers cannot tell an unknown code from a
 * blank message.
 */
package com.norvetec.elife.tags;

public class ErrorTag {
    /**
     * Gives the short label for codes 0 to 17, where 0 means no fault. For example, 9 gives the
     * dust-box-missing label, while 50 or -1 fall through every case and leave the empty string.
     */
    public static String getErrorMsg(int code) {
        String str = "";

        switch (code) {
            case 0:
                str = "无故障";
                break;
            case 1:
                str = "未知故障";
                break;
            case 2:
                str = "轮子缠绕";
                break;
            case 3:
                str = "边刷缠绕";
                break;
            case 4:
                str = "滚刷缠绕";
                break;
            case 5:
                str = "悬空状态";
                break;
            case 6:
                str = "前撞卡住";
                break;
            case 7:
                str = "悬崖传感器异常";
                break;
            case 8:
                str = "水箱故障";
                break;
            case 9:
                str = "尘盒未放";
                break;
            case 10:
                str = "找不到充电桩";
                break;
            case 11:
                str = "摄像头故障";
                break;
            case 12:
                str = "雷达故障";
                break;
            case 13:
                str = "雷达卡住";
                break;
            case 14:
                str = "电量低";
                break;
            case 15:
                str = "开关未打开";
                break;
            case 16:
                str = "风机故障";
                break;
            case 17:
                str = "机器困住";
                break;
        }
        return str;
    }
    /**
     * Gives the longer prompt for codes 0 to 17, plus code 50 for a weak network signal, which
     * getErrorMsg does not handle. Code 14 gives only the low-battery text with no advice.
     */
    public static String getErrorStr(int code) {
        String str = "";
        switch (code) {
            case 50:
                str = "当前网络信号弱，请移动设备到信号强的位置后使用";
                break;
            case 0:
                str = "无故障";
                break;
            case 1:
                str = "出现未知故障，请及时检查扫地机";
                break;
            case 2:
                str = "轮子异常，请检查轮子是否被卡住";
                break;
            case 3:
                str = "边刷异常，请检查边刷是否卡住";
                break;
            case 4:
                str = "滚刷异常，请检查滚刷是否被卡住";
                break;
            case 5:
                str = "悬空状态，请把扫地机放回地面后启动";
                break;
            case 6:
                str = "前撞异常，请检查前撞是否被卡住";
                break;
            case 7:
                str = "悬崖传感器异常，请检查传感器是否被遮挡";
                break;
            case 8:
                str = "水箱异常，请检查水箱是否安装好";
                break;
            case 9:
                str = "尘盒异常，请检查尘盒是否安装好";
                break;
            case 10:
                str = "充电桩不见了，请把扫地机放回充电桩上充电";
                break;
            case 11:
                str = "摄像头异常，请检查摄像头是否被遮挡";
                break;
            case 12:
                str = "雷达异常，请检查雷达是否被遮挡";
                break;
            case 13:
                str = "雷达碰撞开关异常，请检查雷达保护盖是否被卡住";
                break;
            case 14:
                str = "电量过低";
                break;
            case 15:
                str = "充电异常，请先打开电源开关再操作";
                break;
            case 16:
                str = "风机异常，请检查风机";
                break;
            case 17:
                str = "扫地机被困住，请放回空旷区域后启动";
                break;
        }
        // Still the initial empty string when no case matched, for example code 18.
        return str;
    }
}
