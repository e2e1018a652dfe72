package com.norvetec.elife.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Pairing link to a device in hotspot mode. The phone opens TCP to the hotspot's gateway on
 * {@link #PORT}, sends one JSON object with the Wi-Fi and server settings and reads the device's
 * one JSON reply (which carries its MAC). Socket work runs on a background thread; the callbacks
 * are posted to the main thread.
 */
public class SocketManager {
    private static final String TAG = "SocketManager";

    /** TCP port the device listens on while in hotspot mode. */
    public static final int PORT = 6688;
    // The phone may not have a route to the hotspot yet, so the connect is tried a few times.
    private static final int TRIES = 5;
    private static final int TIMEOUT = 5000;

    private static SocketManager instance;

    private Socket socket;
    // Bumped by close(), so a link that was closed or replaced delivers no more callbacks.
    private volatile int generation;

    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    public void connect(Context context, final String json, final String host, final OnSocketCallback callback) {
        close();
        final int gen = generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket s = open(host, gen);
                    post(gen, new Runnable() {
                        @Override
                        public void run() {
                            callback.onConnected();
                        }
                    });
                    OutputStream out = s.getOutputStream();
                    out.write(json.getBytes("UTF-8"));
                    out.flush();
                    post(gen, new Runnable() {
                        @Override
                        public void run() {
                            callback.onSend(json);
                        }
                    });
                    // Reads exactly one JSON value; the device need not close the link after it.
                    final String reply = JsonParser.parseReader(new JsonReader(
                            new InputStreamReader(s.getInputStream(), "UTF-8"))).toString();
                    Log.d(TAG, "receive: " + reply);
                    post(gen, new Runnable() {
                        @Override
                        public void run() {
                            callback.onReceive(reply);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "connect: " + e.getMessage());
                }
            }
        }, TAG).start();
    }

    private Socket open(String host, int gen) throws IOException, InterruptedException {
        for (int i = 1; ; i++) {
            Socket s = new Socket();
            synchronized (this) {
                if (gen != generation) throw new IOException("closed");
                socket = s;
            }
            try {
                s.connect(new InetSocketAddress(host, PORT), TIMEOUT);
                return s;
            } catch (IOException e) {
                s.close();
                if (i >= TRIES) throw e;
                Log.d(TAG, "connect retry " + i + ": " + e.getMessage());
                Thread.sleep(1000);
            }
        }
    }

    private void post(final int gen, final Runnable r) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (gen == generation) r.run();
            }
        });
    }

    /** Closes the link; no further callbacks arrive from it. */
    public synchronized void close() {
        generation++;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(TAG, "close: " + e.getMessage());
            }
            socket = null;
        }
    }

    public interface OnSocketCallback {
        void onConnected();

        void onSend(String json);

        void onReceive(String json);
    }
}
