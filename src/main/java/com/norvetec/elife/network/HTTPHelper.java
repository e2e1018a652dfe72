/*
 * Wraps the app's server endpoints as one-line calls. Each call gets a request from the
 * INetInterface service and hands it to the base class's initObservable together with a message id
 * and a result listener. One shared instance lives in a holder class, and setHost and setLanguage
 * replace it with a new helper instead of changing it. Most calls read the current token from the
 * User singleton when they run and convert map arguments with map2Body; getCode, userRegister,
 * resetPwd, login and getMapJson send no token. downLoadMap does not use the observable path: it
 * enqueues a raw call and decodes a gzipped JSON map itself.
 */
package com.norvetec.elife.network;

import android.util.Log;

import com.norvetec.elife.model.mqtt.MqMapModel;
import com.norvetec.elife.single.Setting;
import com.norvetec.elife.single.User;
import com.norvetec.elife.utils.GZipUtil;
import com.google.gson.Gson;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.network.TYHTTPHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HTTPHelper extends TYHTTPHelper{

    /**
     * Passes the timeout, base host and language to TYHTTPHelper. Every instance built in this
     * class uses a timeout of 10*1000, that is 10000 in the base class's units.
     */
    protected HTTPHelper(long timeOut, String host, String lang) {
        super(timeOut, host, lang);
    }

    /**
     * INSTANCE is created when getInstance first touches this holder class. Setting must already
     * have an area bean and a language at that point, because both are read during class
     * initialization.
     */
    private static class SingletonHolder {
        /**
         * Not final, because setHost and setLanguage overwrite it with a new helper.
         */
        private static HTTPHelper INSTANCE = new HTTPHelper(10*1000, Setting.getInstance().getAreaBean().getHost(), Setting.getInstance().getLanguage());
    }

    /**
     * Returns whichever instance is current. A caller that keeps the returned reference keeps the
     * old host and language after a setter runs, so fetch the instance again after changing
     * either.
     */
    public static HTTPHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Builds a new helper for the given host and takes the language from Setting at this moment.
     * The instance this method is called on is left unchanged; only the shared reference moves.
     */
    public void setHost(String host) {
        SingletonHolder.INSTANCE = new HTTPHelper(10*1000, host, Setting.getInstance().getLanguage());
    }

    public void setLanguage(String lang) {
        // The host comes from Setting's current area bean, not from the current instance, so a
        // host passed to setHost survives only if Setting's area reports the same host.
        SingletonHolder.INSTANCE = new HTTPHelper(10*1000, Setting.getInstance().getAreaBean().getHost(), lang);
    }

    /**
     * Field initializers run after the super constructor, so each helper, including each one made
     * by the setters, creates its own service object from its own base settings.
     */
    private INetInterface mNetService = createService(INetInterface.class);

    /**
    * 获取验证码
    * @param map
     */
    public <T extends BaseModel> void getCode(HashMap<String, String> map, int msgId, ResultSubscriber.OnResultListener mListener){
        // This is the pattern shared by the calls below: the service method builds the request,
        // and initObservable runs it and reports to mListener tagged with msgId. This call sends
        // no token and serializes the map with map2Body.
        initObservable(mNetService.getCode(map2Body(map)), msgId, mListener);
    }

    /**
     * 注册
     * @param map
     */
    public <T extends BaseModel> void userRegister(HashMap<String, String> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.register(map2Body(map)), msgId, mListener);
    }

    /**
     * 重置密码
     * @param map
     */
    public <T extends BaseModel> void resetPwd(HashMap<String, String> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.resetPwd(map2Body(map)), msgId, mListener);
    }

    /**
     * 登录
     * @param map
     */
    public <T extends BaseModel> void login(Map<String, ?> map, int msgId, ResultSubscriber.OnResultListener mListener){
        // Accepts Map<String, ?>, so the values need not be strings, and sends no token.
        initObservable(mNetService.login(map2Body(map)), msgId, mListener);
    }

    /**
     * 退出登录
     */
    public <T extends BaseModel> void logout(int msgId, ResultSubscriber.OnResultListener mListener){
        // The token is read when this runs, so call it before the stored token is cleared; the
        // request carries only the token and no body.
        initObservable(mNetService.logout(User.getInstance().getToken()), msgId, mListener);
    }

    /**
     * 刷新用户信息
     */
    public <T extends BaseModel> void refreshUserInfo(int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.refreshUserInfo(User.getInstance().getToken()), msgId, mListener);
    }

    /**
     * 版本更新
     * @param msgId
     * @param mListener
     */
    public <T extends BaseModel> void checkUpdate(int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.checkUpdate(User.getInstance().getToken()), msgId, mListener);
    }

    /**
     * 用户消息
     * @param map
     */
    public <T extends BaseModel> void getDevMsgList(HashMap<String, String> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.getDevMsgList(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    /**
     * 获取已读列表
     * @param msgId
     * @param mListener
     */
    public <T extends BaseModel> void getReadList(int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.getReadList(User.getInstance().getToken()), msgId, mListener);
    }

    /**
     * 设置消息已读
     * @param msgId
     * @param mListener
     */
    public <T extends BaseModel> void readMsg(String idList ,int msgId, ResultSubscriber.OnResultListener mListener){
        HashMap<String, String> map = new HashMap<>();
        map.put("idList",idList);
        // The whole idList string goes in one body field named "idList"; its internal format is
        // left to the caller.
        initObservable(mNetService.readMsg(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    /**
     * 系统消息
     * @param map
     */
    public <T extends BaseModel> void getSysMsgList(HashMap<String, String> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.getSysMsgList(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    /**
     * 获取登录历史
     * @param map
     */
    public <T extends BaseModel> void getLoginRecord(Map<String, ?> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.getLoginRecord(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    /**
     * 获取添加设备列表
     * @param map
     */
    public <T extends BaseModel> void getAddDevList(Map<String, ?> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.getAddDevList(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    /**
     * 获取设备信息
     * @param qrNumber
     */
    public <T extends BaseModel> void getDevInfoByQr(String qrNumber, int msgId, ResultSubscriber.OnResultListener mListener){
        // The QR number is passed as its own argument next to the token, not inside a body.
        initObservable(mNetService.getDevInfoByQr(User.getInstance().getToken(), qrNumber), msgId, mListener);
    }

    /**
     * 获取home列表
     * @param map
     */
    public <T extends BaseModel> void getHomeDevList(Map<String, ?> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.getHomeDevList(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    /**
     * 获取版本信息
     * @param msgId
     * @param mListener
     */
    public <T extends BaseModel> void getDeviceCode(int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.getDeviceCode(User.getInstance().getToken()), msgId, mListener);
    }

    /**
     * 上传图像
     * @param file
     * @param msgId
     * @param mListener
     */
    public <T extends BaseModel> void uploadPhoto(File file, int type, int msgId, ResultSubscriber.OnResultListener mListener){
        // The file is labelled "image/jpg" whatever its real format is.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);

        // The multipart form field is named "file", and its filename is the file's own name, for
        // example "avatar.png".
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        // The int type travels as a separate argument beside the token and the file part.
        initObservable(mNetService.uploadPhoto(User.getInstance().getToken(), type, body), msgId, mListener);
    }

    /**
     * 意见帮助
     * @param map
     */
    public <T extends BaseModel> void getHelpList(HashMap<String, String> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.getHelpList(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    /**
     * 意见反馈
     * @param map
     */
    public <T extends BaseModel> void postFeedback(HashMap<String, String> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.postFeedback(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    /**
     * 获取单个音频
     * @param msgId
     * @param mListener
     */
    public <T extends BaseModel> void getAudio(String id, int msgId, ResultSubscriber.OnResultListener mListener){
        // The same id fills both string parameters of the service method.
        initObservable(mNetService.getAudio(User.getInstance().getToken(), id, id), msgId, mListener);
    }

    /**
     * 音频列表
     * @param map
     */
    public <T extends BaseModel> void getAudioList(HashMap<String, String> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.getAudioList(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    /**
     * 获取设备信息 sn 或者 mac地址
     * @param sn
     * @param msgId
     * @param mListener
     */
    public <T extends BaseModel> void getDeviceInfo(String sn, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.getDeviceInfo(User.getInstance().getToken(), sn), msgId, mListener);
    }

    public <T extends BaseModel> void getDeviceConfig(String deviceConfigVersion, int msgId, ResultSubscriber.OnResultListener mListener){
        // The same version string fills both string parameters of the service method.
        initObservable(mNetService.getDeviceConfig(User.getInstance().getToken(), deviceConfigVersion, deviceConfigVersion), msgId, mListener);
    }

    public <T extends BaseModel> void getCleanOrderList(String id, int msgId, ResultSubscriber.OnResultListener mListener){
        // The same id fills both string parameters of the service method.
        initObservable(mNetService.getCleanOrderList(User.getInstance().getToken(), id, id), msgId, mListener);
    }

    public <T extends BaseModel> void getMapList(HashMap<String, String> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.getMapList(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    public <T extends BaseModel> void getShareMeList(HashMap<String, String> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.getShareMeList(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    public <T extends BaseModel> void getShareReceiveList(HashMap<String, String> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.getShareReceiveList(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    public <T extends BaseModel> void getShareSave(HashMap<String, String> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.getShareSave(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    public <T extends BaseModel> void getShareDel(HashMap<String, String> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.getShareDel(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    public <T extends BaseModel> void getDeviceUpdate(String qrCode, String macAddress, int msgId, ResultSubscriber.OnResultListener mListener){
        HashMap<String, String> map = new HashMap<>();
        map.put("qrCode", qrCode);
        map.put("macAddress", macAddress);
        // Builds the body from two fixed keys, "qrCode" and "macAddress", so callers pass plain
        // strings instead of a map.
        initObservable(mNetService.getDeviceUpdate(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    public <T extends BaseModel> void getUnbindDevice(String deviceID, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.getUnbindDevice(User.getInstance().getToken(), deviceID), msgId, mListener);
    }

    public <T extends BaseModel> void getUnbindDeviceShare(String deviceID, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.getUnbindDeviceShare(User.getInstance().getToken(), deviceID), msgId, mListener);
    }

    public <T extends BaseModel> void getCleanRecord(String body, int msgId, ResultSubscriber.OnResultListener mListener){
        // The string is passed to the service as is, without going through map2Body.
        initObservable(mNetService.getCleanRecord(User.getInstance().getToken(), body), msgId, mListener);
    }

    public <T extends BaseModel> void getCleanList(Map<String, ?> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.getCleanList(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    public <T extends BaseModel> void deleteDeviceMessage(HashMap<String, String> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.deleteDeviceMessage(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    public <T extends BaseModel> void getRename(HashMap<String, String> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.getRename(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    public <T extends BaseModel> void setUserInfo(HashMap<String, String> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.setUserInfo(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    public <T extends BaseModel> void thirdLogin(Map<String, ?> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.thirdLogin(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    public <T extends BaseModel> void thirdLoginBind(HashMap<String, String> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.thirdLoginBind(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    public <T extends BaseModel> void thirdBind(HashMap<String, String> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.thirdBind(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    public <T extends BaseModel> void thirdLoginUnbind(HashMap<String, String> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.thirdLoginUnbind(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    public <T extends BaseModel> void cleanRecord(HashMap<String, String> map, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.cleanRecord(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    public <T extends BaseModel> void getMapJson(String mapId, int msgId, ResultSubscriber.OnResultListener mListener){
        // Sends no token; only the map id is passed.
        initObservable(mNetService.getMapJson(mapId), msgId, mListener);
    }

    public <T extends BaseModel> void getQrCode(String deviceID, int msgId, ResultSubscriber.OnResultListener mListener){
        initObservable(mNetService.getQrCode(User.getInstance().getToken(), deviceID), msgId, mListener);
    }

    public <T extends BaseModel> void delMap(HashMap map, int msgId, ResultSubscriber.OnResultListener mListener){
        // Takes a raw HashMap, so key and value types are not checked at compile time.
        initObservable(mNetService.delMap(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    /**
     * Returns at once; the result reaches onMapDownCallback later, after the request completes,
     * and is either a parsed map or null.
     */
    public void downLoadMap(String url, final OnMapDownCallback onMapDownCallback){
        Call<ResponseBody> call = mNetService.downloadFileWithDynamicUrlSync(url);
        // The call is enqueued here, so it runs asynchronously even though the service method's
        // name says Sync.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only 2xx responses are decoded; any other status falls through to the null
                // callback below.
                if (response.isSuccessful()) {
                    Log.d("TAG", "server contacted and has file");

                    try {
                        // Reads the whole body into memory and gunzips it as UTF-8 text. An
                        // IOException from reading or decompressing goes to the catch below.
                        String body = GZipUtil.uncompressToString(response.body().bytes(),"UTF-8");

                        // The JSON holds only the ParamBean part; the MqMapModel wrapper is built
                        // here and given that part through setParam.
                        MqMapModel.ParamBean model = new Gson().fromJson(body, MqMapModel.ParamBean.class);
                        MqMapModel mqMapModel = new MqMapModel();
                        mqMapModel.setParam(model);
                        // A null callback is tolerated, and the decoded map is then discarded.
                        if(onMapDownCallback != null){
                            onMapDownCallback.onMap(mqMapModel);
                        }
                    } catch (IOException e) {
                        // Reporting null for every failure means callers cannot tell a bad status,
                        // an I/O error and a network failure apart.
                        if(onMapDownCallback != null){
                            onMapDownCallback.onMap(null);
                        }
                    }

                } else if(onMapDownCallback != null){
                    onMapDownCallback.onMap(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Runs on a network error or a cancelled call, and is reported the same way as any
                // other failure.
                if(onMapDownCallback != null){
                    onMapDownCallback.onMap(null);
                }
            }
        });
    }

    /**
     * onMap receives either the decoded map or null when the download or its decoding failed.
     */
    public interface OnMapDownCallback{
        void onMap(MqMapModel model);
    }

    public <T extends BaseModel> void updateMap(HashMap map, int msgId, ResultSubscriber.OnResultListener mListener){
        // Takes a raw HashMap like delMap, so key and value types are not checked at compile time.
        initObservable(mNetService.updateMap(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }

    public <T extends BaseModel> void getGrayUpdate(String type, String macAddress, String qrNumber, int msgId, ResultSubscriber.OnResultListener mListener){
        // Builds the body from macAddress and qrNumber, sending qrNumber under the key "qrCode".
        HashMap<String, String> map = new HashMap<>();
        map.put("macAddress", macAddress);
        map.put("qrCode", qrNumber);
        initObservable(mNetService.getGrayUpdate(User.getInstance().getToken(), map2Body(map)), msgId, mListener);
    }
}
