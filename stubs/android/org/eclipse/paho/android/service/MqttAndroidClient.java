/*
 * Stand-in for Paho's org.eclipse.paho.android.service.MqttAndroidClient (the Android service is
 * not served here): the members the app's single/Mqtt calls, handed on to the served
 * MqttAsyncClient. As the service does, it delivers the callback's calls (connectComplete with
 * reconnect=true after an automatic reconnect, messages, connection lost) and action listener
 * calls on the main thread.
 */
package org.eclipse.paho.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAndroidClient {
    private static final String TAG = "MqttAndroidClient";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final MqttAsyncClient client;
    private volatile MqttCallback callback;
    private volatile boolean closed;

    public MqttAndroidClient(Context context, String serverURI, String clientId) {
        // Without a persistence argument this stub keeps client state in MemoryPersistence, unlike
        // Paho's Android client, whose service falls back to file persistence in the app's
        // storage.
        this(context, serverURI, clientId, new MemoryPersistence());
    }

    public MqttAndroidClient(Context context, String serverURI, String clientId, MqttClientPersistence persistence) {
        try {
            // A malformed server URI or client id fails here and is rethrown as
            // IllegalArgumentException. Paho's Android client only stores the arguments in its
            // constructor, so the same errors surface there only when it connects.
            client = new MqttAsyncClient(serverURI, clientId, persistence);
        } catch (MqttException e) {
            throw new IllegalArgumentException(e);
        }
        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(final boolean reconnect, final String serverURI) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        MqttCallback cb = callback;
                        if (!closed && cb instanceof MqttCallbackExtended) {
                            ((MqttCallbackExtended) cb).connectComplete(reconnect, serverURI);
                        }
                    }
                });
            }

            @Override
            public void connectionLost(final Throwable cause) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        MqttCallback cb = callback;
                        if (!closed && cb != null) {
                            cb.connectionLost(cause);
                        }
                    }
                });
            }

            @Override
            public void messageArrived(final String topic, final MqttMessage message) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        MqttCallback cb = callback;
                        if (closed || cb == null) return;
                        try {
                            cb.messageArrived(topic, message);
                        } catch (Exception e) {
                            Log.e(TAG, "messageArrived: " + e);
                        }
                    }
                });
            }

            @Override
            public void deliveryComplete(final IMqttDeliveryToken token) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        MqttCallback cb = callback;
                        if (!closed && cb != null) {
                            cb.deliveryComplete(token);
                        }
                    }
                });
            }
        });
    }

    public void setCallback(MqttCallback callback) {
        this.callback = callback;
    }

    public boolean isConnected() {
        return !closed && client.isConnected();
    }

    public IMqttToken connect(MqttConnectOptions options) throws MqttException {
        return connect(options, null, null);
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener listener)
            throws MqttException {
        return client.connect(options, userContext, onMain(listener));
    }

    public IMqttToken subscribe(String topic, int qos) throws MqttException {
        return client.subscribe(topic, qos);
    }

    public IMqttToken unsubscribe(String topic) throws MqttException {
        return client.unsubscribe(topic);
    }

    public IMqttDeliveryToken publish(String topic, MqttMessage message) throws MqttException {
        return client.publish(topic, message);
    }

    /** Disconnects; after close() there is nothing left to disconnect and this returns null. */
    public IMqttToken disconnect() throws MqttException {
        if (closed) return null;
        return client.disconnect();
    }

    /** Ends the connection (and any automatic reconnecting) and frees the client; no callbacks follow. */
    public void close() {
        if (closed) return;
        closed = true;
        try {
            if (client.isConnected()) {
                client.disconnectForcibly(0, 1000);
            }
            client.close();
        } catch (MqttException e) {
            Log.e(TAG, "close: " + e.getMessage());
        }
    }

    /** The service binding the real client releases here does not exist. */
    public void unregisterResources() {
    }

    private IMqttActionListener onMain(final IMqttActionListener listener) {
        if (listener == null) return null;
        return new IMqttActionListener() {
            @Override
            public void onSuccess(final IMqttToken token) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(token);
                    }
                });
            }

            @Override
            public void onFailure(final IMqttToken token, final Throwable exception) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(token, exception);
                    }
                });
            }
        };
    }
}
