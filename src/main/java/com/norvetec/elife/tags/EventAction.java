package com.norvetec.elife.tags;

/**
 * Values must stay distinct because each one names a separate event. 20002 is unused.
 */
public interface EventAction {
    int MQTT_SUBSCRIBE = 10001;//订阅mqtt
    int MQTT_CONFIG_SUCCESS = 10002;//配网成功待绑定
    int MQTT_CONFIG_SUCCESS_BROAD = 10004;//配网成功待绑定
    int MQTT_UNBIND = 10003;//设备被解绑
    int REFRESH_AREA = 20001;//刷新区域
    int REFRESH_DEVICE_LIST = 20004;//刷新设备列表
    int REFRESH_USER_INFO = 20003;//刷新用户信息
    int DEVICE_RENAME = 20005;//更改设备名称
    int REFRESH_MSG = 20006;//刷新消息列表

    int UNBIND_DEVICE = 20007;//刷新设备列表
    int REFRESH_OTA = 20008;//刷新设备列表状态
    int USER_LOGOUT = 30005;//退出登录
}
