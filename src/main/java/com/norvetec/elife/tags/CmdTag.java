package com.norvetec.elife.tags;

/**
 * Several PARAM_ codes equal a CMD_ code, such as 0x10 for both state entries and 0x1A for both
 * fan entries, so the two groups cannot be told apart by value. Codes are not listed in numeric
 * order.
 */
public interface CmdTag {
    //配网
    int CMD_CONFIG_NET = 0x02;

    //OTA
    int CMD_OTA = 0x0F;
    //获取机器状态信息
    int CMD_STATE = 0x10;
    //清扫
    int CMD_CLEAN = 0x11;
    //返回充电座
    int CMD_RECHARGE = 0x12;
    //暂停/继续清扫
    int CMD_PAUSE_GOON = 0x13;
    //手动控制
    int CMD_CONTROL = 0x14;
    //风机挡位
    int CMD_FAN = 0x1A;
    //水箱
    int CMD_WATER = 0x1B;
    //机器定位
    int CMD_LOCATION = 0x1D;
    //休眠
    int CMD_SLEEP_WAKE = 0x1C;
    //获取设置信息
    int CMD_CONFIG_SETTING = 0x20;
    //勿扰设置
    int CMD_NO_DISTURB = 0x22;
    //保持书籍
    int CMD_BOOK_CLEAN = 0x21;
    //断点续扫
    int CMD_CONTINUE_CLEAN = 0x23;
    //地毯增强
    int CMD_CARPET_CLEAN = 0x24;
    //声音设置
    int CMD_VOICE = 0x25;
    //地图
    int CMD_MAP = 0x30;
    //指定区域
    int CMD_AREA = 0x32;
    //选择指定区域
    int CMD_AREA_SELECT = 0x33;
    //取消指定区域
    int CMD_AREA_NO = 0x31;
    //地图编辑
    int CMD_AREA_EDIT = 0x35;
    //地图管理
    int CMD_MAP_MANAGER = 0x34;
    //主动获取状态信息
    int PARAM_STATE_ALL = 0x10;
    //风机
    int PARAM_STATE_FAN = 0x1A;
    //水箱
    int PARAM_STATE_WATER = 0x1B;
    //获取所有设置
    int PARAM_SETTING_ALL = 0x20;
    //主动获取指定设置
    int PARAM_SETTING_BOOK = 0x21;
    //断点续扫
    int PARAM_SETTING_CONTINUE = 0x23;
    //勿扰设置
    int PARAM_SETTING_DISTURB = 0x22;
    //地毯增强
    int PARAM_SETTING_CARPET = 0x24;
    //声音设置
    int PARAM_SETTING_VOICE = 0x25;
    //获取所有地图信息
    int PARAM_MAP_ALL = 0x30;
    //房间参数
    int PARAM_MAP_ROOM = 0x33;
    //房间参数修改
    int PARAM_MAP_ROOM_PARAM = 0x35;
    //地图数据
    int PARAM_MAP_DATA = 0x3A;
    //规划路线
    int PARAM_MAP_ROUTE_ALL = 0x3B;
    //自定义路线
    int PARAM_MAP_ROUTE_ADD = 0x3C;
    //自定义区域
    int PARAM_MAP_CUSTOM = 0x3D;
}
