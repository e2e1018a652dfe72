/*
 * Keeps one MQTT connection to the broker named by the current area setting and passes incoming
 * messages to the registered OnMqttCallback listeners. start must run first, because it builds the
 * client, the options, the topic registries, the listener list and the thread pool, then connects
 * with automatic reconnect. Each topic is a prefix plus a device MAC. Subscribed topics are
 * remembered in topicList so that connectComplete can restore them after an automatic reconnect.
 * Incoming messages are handled on a cached thread pool, and MAP_ payloads are gunzipped first.
 * Commands are published as MqCmdModel JSON at QoS 0.
 */
package com.norvetec.elife.single;

import android.content.Context;
import android.util.Log;

import com.norvetec.elife.model.mqtt.MqCmdModel;
import com.norvetec.elife.model.mqtt.MqttBaseModel;
import com.norvetec.elife.utils.GZipUtil;
import com.google.gson.Gson;
import com.ty.baselibrary.utils.Logw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class Mqtt implements MqttCallbackExtended {
    private static final String TAG = "Mqtt";

    /**
     * The full topic is prefix plus MAC, for example "STATE_" with MAC "AABB" gives "STATE_AABB".
     */
    public static String TOPIC_STATE = "STATE_";
    public static String TOPIC_ONOFF = "ON_OFF_LINE_APP_";
    public static String TOPIC_CMD = "CMD_";
    public static String TOPIC_OTA = "OTA_";
    public static String TOPIC_OTA_RSP = "OTA_RSP_";
    public static String TOPIC_MAP = "MAP_";

    /**
     * A copy-on-write list lets listeners be added or removed while pool threads iterate over it,
     * and each iteration sees a snapshot.
     */
    CopyOnWriteArrayList<OnMqttCallback> callbacks;

    private ExecutorService mThreadPool;
    private MqttAndroidClient asyncClient;


    /**
     * Creates the instance on its first call. Its fields stay null until start runs.
     */
    public static Mqtt getInstance() {

        if (Instance == null) {
            Instance = new Mqtt();
        }
        return Instance;
    }

    public static Mqtt Instance;


    private MqttConnectOptions connOpts;

    List<String> topicList;

    /**
     * Maps each subscribed topic to a timestamp, starting at 0 when the topic is first subscribed,
     * and drops the entry when the topic is unsubscribed.
     */
    Map<String, Long> topicMap;

    int qos = 1;
    /**
     * Keep-alive interval in seconds, passed to the connect options.
     */
    int alive = 5;

    public void start(Context mContext) {

        String server = "tcp://" + Setting.getInstance().getAreaBean().getMqtt() + ":" + Setting.getInstance().getAreaBean().getPort();

        Log.d(TAG, "start: " + server + "  " + User.getInstance().getUserInfo().getLoginName());
        MemoryPersistence persistence = new MemoryPersistence();

        // Every start replaces these collections, so listeners and topics registered before a
        // second start are dropped. Before the first start, callbacks is null and addMqttCallback
        // does nothing.
        topicList = new ArrayList<>();
        topicMap = new HashMap<>();
        callbacks = new CopyOnWriteArrayList<>();

        try {
            // The client id is "APP_" plus the login name, so each user always connects with the
            // same id.
            asyncClient = new MqttAndroidClient(mContext, server, "APP_" + User.getInstance().getUserInfo().getLoginName(), persistence);
            connOpts = new MqttConnectOptions();
            connOpts.setUserName("appuser");
            connOpts.setServerURIs(new String[]{server});
            connOpts.setPassword("<MQTT_PASSWORD>".toCharArray());
            // With a clean session the broker keeps no subscriptions between connections, which is
            // why connectComplete subscribes again.
            connOpts.setCleanSession(true);
            connOpts.setKeepAliveInterval(alive);
            // After automatic reconnect restores the link, Paho calls connectComplete with
            // reconnect set to true.
            connOpts.setAutomaticReconnect(true);
            asyncClient.setCallback(this);    //运行回调
            mThreadPool = Executors.newCachedThreadPool();


            if (!asyncClient.isConnected()) {
                asyncClient.connect(connOpts);
            } else {
                asyncClient.disconnect();
                asyncClient.connect(connOpts);
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes every remembered topic again. subscribeTopic does not add a topic to the list
     * twice.
     */
    public void reSubscribeTopic() {
        //断开就恢复订阅
        for (String s : topicList) {
            subscribeTopic(s);
        }
    }


    public void reConnect() {
        if (asyncClient != null && connOpts != null) {
            if (!asyncClient.isConnected()) {

            }
        }
    }

    /**
     * Each device needs both its state topic and its online/offline topic.
     */
    public void subscribeMac(String mac) {
        Logw.d(TAG, "subscribeMac: " + mac);
        subscribe(mac, TOPIC_STATE);
        subscribe(mac, TOPIC_ONOFF);
    }

    public void unSubscribeMac(String mac) {
        Logw.d(TAG, "unSubscribeMac: " + mac);
        unSubscribe(mac, TOPIC_STATE);
        unSubscribe(mac, TOPIC_ONOFF);
    }

    public void unSubscribeAll() {
        if (topicList == null) return;
        try {
            // unSubscribeTopic removes from topicList, so iterate over a copy
            for (String topic : new ArrayList<>(topicList)) {
                unSubscribeTopic(topic);
            }
        } catch (Exception e) {
            Log.e(TAG, "unSubscribeAll: " + e.getMessage());
        }

    }

    /**
     * Unsubscribing has to happen while the client still exists, because disConnect sets it to
     * null.
     */
    public void onDestroy() {
        unSubscribeAll();
        disConnect();
    }

    public void disConnect() {
        try {
            if (asyncClient != null) {
                if (asyncClient.isConnected()) {
                    asyncClient.disconnect();
                }
                // close and unregisterResources release the client's Android service binding.
                // Afterwards isConnected returns false, and start must run again before any
                // further use.
                asyncClient.close();
                asyncClient.unregisterResources();
                asyncClient = null;
            }
        } catch (MqttException e) {
            Log.e(TAG, "disConnect: " + e.getMessage());
        }

    }

    public boolean isConnected() {
        if (asyncClient != null)
            return asyncClient.isConnected();
        return false;
    }

    public void subscribe(String mac, String type) {
        subscribeTopic(type + mac);
    }

    public void unSubscribe(String mac, String type) {
        unSubscribeTopic(type + mac);
    }


    /**
     * The topic is recorded before the network call, so it is remembered even if subscribe throws,
     * and reSubscribeTopic will try it again.
     */
    private void subscribeTopic(String topic) {
        try {
            if (!topicList.contains(topic)) {
                topicList.add(topic);
            }
            if (!topicMap.containsKey(topic)) {
                topicMap.put(topic, 0L);
            }

            // MAP_ topics subscribe at QoS 0 and all other topics at QoS 1.
            if (topic.startsWith(TOPIC_MAP)) {
                asyncClient.subscribe(topic, 0);
            } else {
                asyncClient.subscribe(topic, 1);
            }


        } catch (MqttException e) {
            Log.e(TAG, "subscribeTopic: " + e.getMessage());
        }
    }

    private void unSubscribeTopic(String topic) {
        try {
            if (topicList.contains(topic)) {
                topicList.remove(topic);
            }
            if (topicMap.containsKey(topic)) {
                topicMap.remove(topic);
            }
            if (asyncClient != null) {
                asyncClient.unsubscribe(topic);
            }

        } catch (MqttException e) {
            Log.e(TAG, "unSubscribeTopic: " + e.getMessage());
        }
    }

    public void send(String topic, String msg) {
        Log.d(TAG, "sendto:   " + isConnected() + "  " + topic + "   " + msg);
        MqttMessage message = new MqttMessage(msg.getBytes());
        // QoS 0 means the broker does not acknowledge the message and it is not resent if lost.
        message.setQos(0);
        try {
            asyncClient.publish(topic, message);
        } catch (MqttException e) {
            Log.e(TAG, "publish: " + e.getMessage());
        }
    }

    /**
     * Both sendCmd overloads build the same payload with a millisecond timestamp. This one sends
     * to CMD_ plus the MAC, while the other lets the caller pass the prefix, such as TOPIC_OTA.
     */
    public void sendCmd(String mac, int cmd, Object params) {
        MqCmdModel cmdModel = new MqCmdModel();
        cmdModel.setPhone(User.getInstance().getUserInfo().getLoginName());
        cmdModel.setMacAddress(mac);
        cmdModel.setProtocolVersion("1.0");
        cmdModel.setCmd(cmd);
        cmdModel.setParam(params);
        cmdModel.setTimeStamp(System.currentTimeMillis());
        String msg = new Gson().toJson(cmdModel);
        Mqtt.getInstance().send(Mqtt.TOPIC_CMD + mac, msg);
    }

    public void sendCmd(String topic, String mac, int cmd, Object params) {
        MqCmdModel cmdModel = new MqCmdModel();
        cmdModel.setPhone(User.getInstance().getUserInfo().getLoginName());
        cmdModel.setMacAddress(mac);
        cmdModel.setProtocolVersion("1.0");
        cmdModel.setCmd(cmd);
        cmdModel.setParam(params);
        cmdModel.setTimeStamp(System.currentTimeMillis());
        String msg = new Gson().toJson(cmdModel);
        Mqtt.getInstance().send(topic + mac, msg);
    }

    /**
     * MQTT 连接成功
     *
     * @param reconnect
     * @param serverURI
     */
    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        // Only a reconnect needs the saved topics restored. The first connect starts with the list
        // start has just created.
        if (reconnect) {//如果为重新连接则把之前的去订阅
            Log.d(TAG, "reconnect: ");
            Mqtt.getInstance().reSubscribeTopic();
        }
        //回调变化

        for (OnMqttCallback callback : callbacks) {
            callback.onConnected(reconnect, serverURI);
        }

    }

    @Override
    public void connectionLost(Throwable throwable) {
        Log.d(TAG, "connectionLost: ");
    }

    @Override
    public void messageArrived(final String topic, MqttMessage message) throws Exception {

        // The work leaves Paho's callback thread, so decoding and listeners do not hold up
        // delivery. As a result, listeners run on pool threads, not the main thread.
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String payload;
                    // MAP_ payloads arrive as gzip bytes and are decoded as UTF-8. Other payloads
                    // are read as text through toString.
                    if (topic.startsWith(TOPIC_MAP)) {
                        Log.d(TAG, "uncompressToString:\u89e3\u538b\u5f00\u59cb " + System.currentTimeMillis());
                        payload = GZipUtil.uncompressToString(message.getPayload(), "UTF-8");
                        Log.d(TAG, "uncompressToString:\u89e3\u538b\u7ed3\u675f " + System.currentTimeMillis());
                    } else {
                        payload = message.toString();
                        Log.d(TAG, "mqtt messageArrived: " + payload);
                    }
                    //回调变化
                    if (callbacks != null) {
                        for (OnMqttCallback callback : callbacks) {
                            // Each listener gets its own try block, so one that throws does not
                            // stop the rest from receiving the message.
                            try {
                                callback.onMessage(topic, payload);
                            } catch (Exception e) {
                                Log.e(TAG, "onMessage: " + topic, e);
                            }
                        }
                    }

                } catch (Exception e) {
                    Log.e(TAG, "MQTT ERROR \uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                    Log.e(TAG, "MQTT ERROR \uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                    Log.e(TAG, "MQTT ERROR \uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01", e);
                }
            }
        });


    }

    private boolean checkTime(String topic, String message) {
        MqttBaseModel baseModel = new Gson().fromJson(message, MqttBaseModel.class);
        for (String s : topicMap.keySet()) {
            if (topic.equals(s)) {
                if (baseModel.getTimeStamp() < topicMap.get(s)) {
                    return false;
                } else {
                    topicMap.put(s, baseModel.getTimeStamp());
                    break;
                }
            }
        }
        return true;
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
        try {
            // Paho declares that getMessage can throw MqttException, which this catch handles.
            Log.d(TAG, "sendto Complete: " + iMqttDeliveryToken.getTopics() + "  " + iMqttDeliveryToken.getMessage());
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Duplicate listeners are ignored, and nothing is added before start has created the list.
     */
    public void addMqttCallback(OnMqttCallback callback) {
        if (callbacks != null) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

    }

    public void removeMqttCallback(OnMqttCallback callback) {
        if (getInstance() == null) return;
        if (callbacks == null) return;
        if (callback == null) return;

        if (callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }


    public interface OnMqttCallback {
        void onConnected(boolean isReconnect, String serverUri);

        void onMessage(String topic, String message);
    }

}
