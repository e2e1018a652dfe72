/*
 * Declares the app's HTTP endpoints as a Retrofit service. Retrofit generates the implementation,
 * which turns each call into a request against the configured base URL and decodes the reply into
 * the declared model type. Every method but the file download returns an RxJava Observable that
 * runs its request when subscribed; the download returns a Call that the caller executes or
 * enqueues itself. Login, registration, code request and password reset send only a JSON body,
 * while most other calls pass the session token as a "token" header. Bodies arrive as ready-built
 * RequestBody objects, so callers assemble the JSON they carry.
 */
package com.norvetec.elife.network;

import com.norvetec.elife.bean.UserBean;
import com.norvetec.elife.model.AudioListModel;
import com.norvetec.elife.model.AudioModel;
import com.norvetec.elife.model.CleanDetailModel;
import com.norvetec.elife.model.CleanListModel;
import com.norvetec.elife.model.DeviceAddListModel;
import com.norvetec.elife.model.DeviceConfigModel;
import com.norvetec.elife.model.DeviceInfoByQrModel;
import com.norvetec.elife.model.DeviceInfoModel;
import com.norvetec.elife.model.DeviceUpdateModel;
import com.norvetec.elife.model.HelpListModel;
import com.norvetec.elife.model.HomeListModel;
import com.norvetec.elife.model.LoginRecordModel;
import com.norvetec.elife.model.MapListModel;
import com.norvetec.elife.model.MsgDevListModel;
import com.norvetec.elife.model.MsgSysListModel;
import com.norvetec.elife.model.OrderCleanListModel;
import com.norvetec.elife.model.QrCodeModel;
import com.norvetec.elife.model.ReadModel;
import com.norvetec.elife.model.ShareListModel2;
import com.norvetec.elife.model.StringModel;
import com.norvetec.elife.model.UpdateModel;
import com.norvetec.elife.model.mqtt.MqMapModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface INetInterface {

    /**
     * 登录
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/mis/user/login")
    Observable<UserBean> login(@Body RequestBody body);

    /**
     * 获取验证码
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/mis/user/send/verification/code")
    Observable<BaseModel> getCode(@Body RequestBody body);

    /**
     * 注册
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/mis/user/register")
    Observable<UserBean> register(@Body RequestBody body);

    /**
     * 重设密码
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/mis/user/forget/password")
    Observable<BaseModel> resetPwd(@Body RequestBody body);

    /**
     * 获取家庭设备列表
     *
     * @param token
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/mis/device/query/list")
    Observable<HomeListModel> getHomeDevList(@Header("token") String token, @Body RequestBody body);

    /**
     * 刷新用户信息
     *
     * @param token
     * @return
     */
    @GET("/mis/user/get/user/info")
    Observable<UserBean> refreshUserInfo(@Header("token") String token);

    /**
     * 获取设备详情
     *
     * @param token
     * @param id
     * @return
     */
    @GET("/mis/device/get/info/{deviceId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<DeviceInfoModel> getDeviceInfo(@Header("token") String token, @Path("deviceId") String id);

    /**
     * 判断设备归属、配网模式
     *
     * @param token
     * @param qrCode 二维码编号
     * @return
     */
    @GET("/mis/qr/code/vendor/{qrCode}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<DeviceInfoByQrModel> getDevInfoByQr(@Header("token") String token, @Path("qrCode") String qrCode);

    /**
     * 根据二维码获取信息
     *
     * @param token
     * @param qrCode
     * @return
     */
    @GET("/mis/qr/code/vendor/{qrCode}")
    Observable<QrCodeModel> getQrCode(@Header("token") String token, @Path("qrCode") String qrCode);

    /**
     * 删除设备
     *
     * @param token
     * @param id
     * @return
     */
    @DELETE("/mis/device/clear/binding/{deviceId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseModel> getUnbindDevice(@Header("token") String token, @Path("deviceId") String id);

    /**
     * 修改设备信息
     *
     * @param token
     * @param body
     * @return
     */
    @PUT("/mis/device/update/info")
    Observable<BaseModel> getRename(@Header("token") String token, @Body RequestBody body);

    /**
     * 查询分享列表
     *
     * @param token
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/mis/share/query/my/list")
    Observable<ShareListModel2> getShareMeList(@Header("token") String token, @Body RequestBody body);

    /**
     * 查询分享给我的设备列表
     *
     * @param token
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/mis/share/query/my/receive/list")
    Observable<ShareListModel2> getShareReceiveList(@Header("token") String token, @Body RequestBody body);

    /**
     * 保存分享设备
     *
     * @param token
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/mis/share/save")
    Observable<BaseModel> getShareSave(@Header("token") String token, @Body RequestBody body);

    /**
     * 解绑分享设备
     *
     * @param token
     * @param id
     * @return
     */
    @DELETE("/mis/share/clear/binding/{deviceId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseModel> getUnbindDeviceShare(@Header("token") String token, @Path("deviceId") String id);

    /**
     * 删除分享关系
     *
     * @param token
     * @param body
     * @return
     */
    @HTTP(method = "DELETE", path = "/mis/share/delete", hasBody = true)
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseModel> getShareDel(@Header("token") String token, @Body RequestBody body);

    /**
     * 删除设备消息
     *
     * @param token
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT("/mis/message/device/update")
    Observable<BaseModel> deleteDeviceMessage(@Header("token") String token, @Body RequestBody body);

    /**
     * 系统消息列表
     *
     * @param token
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/mis/message/sys/list")
    Observable<MsgSysListModel> getSysMsgList(@Header("token") String token, @Body RequestBody body);

    /**
     * 设备消息列表
     *
     * @param token
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/mis/message/device/list")
    Observable<MsgDevListModel> getDevMsgList(@Header("token") String token, @Body RequestBody body);

    /**
     * 查看未读消息数量
     *
     * @param token
     * @return
     */
    @GET("/mis/message/device/already/num")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ReadModel> getReadList(@Header("token") String token);

    /**
     * 标记用户未读消息
     *
     * @param token
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT("/mis/message/update/device/already")
    Observable<BaseModel> readMsg(@Header("token") String token, @Body RequestBody body);


    /**
     * 可添加设备列表
     *
     * @param token
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/mis/device/type/image/list")
    Observable<DeviceAddListModel> getAddDevList(@Header("token") String token, @Body RequestBody body);

    /**
     * 灰度模式升级包
     *
     * @param token
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/mis/device/update/download/new/package")
    Observable<DeviceUpdateModel> getGrayUpdate(@Header("token") String token, @Body RequestBody body);

    /**
     * 发现新版本
     *
     * @param token
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/mis/device/update/get/new/package")
    Observable<DeviceUpdateModel> getDeviceUpdate(@Header("token") String token, @Body RequestBody body);

    /**
     * 获取设备配置信息
     * /control/device/get/config/info/{macAddress}
     *
     * @param token
     * @param macAddress
     * @param macAddressPath
     * @return
     */
    @GET("/control/device/get/config/info/{macAddress}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<DeviceConfigModel> getDeviceConfig(@Header("token") String token, @Header("macAddress") String macAddress, @Path("macAddress") String macAddressPath);

    /**
     * 获取设备映射地图json
     *
     * @param url
     * @return
     */
    @GET
    Observable<MqMapModel.ParamBean> getMapJson(@Url String url);

    /**
     * 获取地图列表
     *
     * @param token
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/mis/device/query/map/list")
    Observable<MapListModel> getMapList(@Header("token") String token, @Body RequestBody body);

    /**
     * 修改地图名称
     *
     * @param token
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT("/mis/device/update/map")
    Observable<BaseModel> updateMap(@Header("token") String token, @Body RequestBody body);

    /**
     * 删除地图
     *
     * @param token
     * @param body
     * @return
     */
    @HTTP(method = "DELETE", path = "/mis/device/del/map", hasBody = true)
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseModel> delMap(@Header("token") String token, @Body RequestBody body);

    /**
     * /control/device/get/reserve/clean/{macAddress}
     * 预约清扫列表接口
     *
     * @param token
     * @param macAddress
     * @return
     */
    @GET("/control/device/get/reserve/clean/{macAddress}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<OrderCleanListModel> getCleanOrderList(@Header("token") String token, @Header("macAddress") String macAddress, @Path("macAddress") String macAddressPath);

    /**
     * 获取音频包下详情
     *
     * @param token
     * @param macAddress
     * @return
     */
    @GET("/control/device/get/audio/package/{macAddress}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<AudioModel> getAudio(@Header("token") String token, @Header("macAddress") String macAddress, @Path("macAddress") String macAddressPath);

    /**
     * 获取系统所有音频列表
     *
     * @param token
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/mis/audio/sysAudio")
    Observable<AudioListModel> getAudioList(@Header("token") String token, @Body RequestBody body);

    /**
     * 获取使用帮助列表
     *
     * @param token
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/mis/message/use/help")
    Observable<HelpListModel> getHelpList(@Header("token") String token, @Body RequestBody body);

    /**
     * 检查app安装包更新
     *
     * @param token
     * @return
     */
    @GET("/mis/app/get/android")
    Observable<UpdateModel> checkUpdate(@Header("token") String token);

    /**
     * 意见反馈
     *
     * @param token
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/mis/feedback/add")
    Observable<BaseModel> postFeedback(@Header("token") String token, @Body RequestBody body);

    /**
     * 登录记录
     *
     * @param token
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/mis/user/loginLog")
    Observable<LoginRecordModel> getLoginRecord(@Header("token") String token, @Body RequestBody body);

    /**
     * 设备清扫记录
     * /mis/clean/record/detail/list
     *
     * @param token
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/mis/clean/record/detail/list")
    Observable<CleanListModel> getCleanList(@Header("token") String token, @Body RequestBody body);

    /**
     * 设备清扫记录
     * /mis/clean/record/detail/list
     *
     * @param token
     * @param body
     * @return
     */
    @POST("/mis/clean/record/detail/list")
    Observable<BaseModel> cleanRecord(@Header("token") String token, @Body RequestBody body);

    /**
     * 设备清扫列表
     * /mis/clean/record/sum/{deviceId}
     *
     * @param token
     * @param deviceId
     * @return
     */
    @GET("/mis/clean/record/sum/{deviceId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<CleanDetailModel> getCleanRecord(@Header("token") String token, @Path("deviceId") String deviceId);

    /**
     * 修改用户信息
     *
     * @param token
     * @param body
     * @return
     */
    @POST("/mis/user/update")
    Observable<BaseModel> setUserInfo(@Header("token") String token, @Body RequestBody body);

    /**
     * 上传照片
     *
     * @param token
     * @param type
     * @param part
     * @return
     */
    @Multipart
    @POST("/upload/image")
    Observable<StringModel> uploadPhoto(@Header("token") String token, @Query("type") int type, @Part MultipartBody.Part part);

    /**
     * 获取升级包
     *
     * @param url
     * @return
     */
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String url);

    /**
     * 退出登录
     *
     * @param token
     * @return
     */
    @DELETE("/mis/user/login/out")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseModel> logout(@Header("token") String token);

    /**
     * 获取序列号
     *
     * @param token
     * @return
     */
    @GET("/control/config/serial/get/number")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<StringModel> getDeviceCode(@Header("token") String token);

    /**
     * 注册绑定第三方用户
     *
     * @param token
     * @param body
     * @return
     */
    @POST("/mis/third/register/binding")
    Observable<UserBean> thirdLoginBind(@Header("token") String token, @Body RequestBody body);

    /**
     * 根据第三方id登陆Elife
     *
     * @param token
     * @param body
     * @return
     */
    @POST("/mis/third/login")
    Observable<UserBean> thirdLogin(@Header("token") String token, @Body RequestBody body);

    /**
     * 第三方账号绑定已有Elife账号
     *
     * @param token
     * @param body
     * @return
     */
    @POST("/mis/third/register/center/binding")
    Observable<UserBean> thirdBind(@Header("token") String token, @Body RequestBody body);

    /**
     * 第三方账号解绑Elife账号
     *
     * @param token
     * @param body
     * @return
     */
    @POST("/mis/third/clear/binding")
    Observable<UserBean> thirdLoginUnbind(@Header("token") String token, @Body RequestBody body);
}
