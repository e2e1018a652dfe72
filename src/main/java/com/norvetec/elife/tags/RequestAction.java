package com.norvetec.elife.tags;

/**
 * The leading digits group the codes by area, with 1xxxxx for user requests and 5xxxxx for device
 * requests. DEVICE_INFO_BYQR, DEVICE_UNBIND_SHARE and DEVICE_QRCODE all equal 500015, so they
 * can't be told apart by value and can't be separate case labels in one switch.
 */
public interface RequestAction {

    //设备语音包列表
    int DEVICE_VOICE = 500001;
    int DEVICE_AUDIO_LIST = 500002;
    //设备信息
    int DEVICE_INFO = 500003;
    int DEVICE_CONFIG = 500004;
    //机器清扫指令
    int DEVICE_CLEAN_ORDER = 500005;
    //地图列表
    int DEVICE_MAP_LIST = 500006;
    //分享给我的用户列表
    int DEVICE_SHARE_ME_LIST = 500007;
    //分享设备给别的用户
    int DEVICE_SHARE = 500008;
    //删除被分享用户
    int DEVICE_SHARE_DEL = 500009;
    //设备固件升级
    int DEVICE_UPDATE = 500010;
    //用户解绑设备
    int DEVICE_UNBIND = 500011;
    //预约清扫记录
    int DEVICE_CLEAN_RECORD = 500012;
    //预约清扫记录列表
    int DEVICE_CLEAN_LIST = 500013;
    //修改设备昵称
    int DEVICE_RENAME = 500014;
    //获取被分享设备信息
    int DEVICE_INFO_BYQR = 500015;
    //接收分享设备
    int DEVICE_UNBIND_SHARE = 500015;
    //主动获取地图
    int DEVICE_UPDATE_MAP = 500017;
    //删除地图
    int DEVICE_DEL_MAP = 500016;
    //设置消息已读
    int DEVICE_MSG_READ = 500018;
    //接收分享的设备列表
    int DEVICE_SHARE_RECEIVE_LIST = 500019;
    //查询设备灰度ota版本
    int DEVICE_OTA_GRAY = 500020;
    //下载地图
    int RECORD_MAP = 600001;


    //修改用户信息
    int USER_UPDATE = 100013;
    //登录记录
    int LOGIN_RECORD = 100008;
    //设备绑定列表
    int HOME_LIST = 100009;
    //帮助列表
    int HELP_LIST = 100011;
    //退出登录
    int LOGOUT = 100012;
    //设备二维码
    int DEVICE_QRCODE = 500015;
    //app升级检测
    int APP_UPDATE = 100007;
    //设备配网前的连接指令
    int DEVICE_CODE = 100010;
    //配网列表
    int CONNECT_ADD_LIST = 300001;
    //用户反馈内容
    int UPLOAD_FEEDBACK = 400001;
    //获取反馈列表
    int CONTENT_FEEDBACK = 400002;
    //获取当前验证码
    int GET_CODE = 100001;
    //登录
    int LOGIN = 100002;
    //登录第三方
    int LOGIN_THIRD = 100014;
    //绑定第三方
    int LOGIN_THIRD_BIND = 100015;
    //解绑第三方
    int LOGIN_THIRD_UNBIND = 100016;

    //获取sts
    int GET_STS = 100003;
    //注册
    int USER_REGISTER = 100004;
    //刷新旧Token
    int USER_REFRESH = 100005;
    //忘记密码
    int RESET_PWD = 100006;

    //设备通知列表
    int MSG_DEV = 200001;
    int MSG_SYS = 200002;
    //删除通知
    int MSG_DEV_DEL = 200003;
    int MSG_DEV_NUM = 200004;
}
