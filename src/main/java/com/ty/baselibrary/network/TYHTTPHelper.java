package com.ty.baselibrary.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Retrofit over OkHttp on one base URL. Every request carries the language in the
 * Accept-Language header; replies are parsed with Gson.
 */
public class TYHTTPHelper {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Retrofit retrofit;

    /**
     * @param timeOut connect, read and write timeout in milliseconds
     * @param host    base URL, e.g. http://127.0.0.1:8080
     * @param lang    language code sent with each request
     */
    public TYHTTPHelper(long timeOut, String host, final String lang) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                .readTimeout(timeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(timeOut, TimeUnit.MILLISECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws java.io.IOException {
                        return chain.proceed(chain.request().newBuilder()
                                .header("Accept-Language", lang).build());
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(host)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                // Call.enqueue callbacks on the main thread, as Retrofit does on Android (not on OkHttp's)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * Creates the service of the given Retrofit interface on this helper's host.
     */
    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * The map as a JSON request body; values keep their JSON types (strings, numbers, lists).
     */
    public RequestBody map2Body(Map<String, ?> map) {
        return RequestBody.create(JSON, new Gson().toJson(map));
    }

    /**
     * Runs the request off the main thread and delivers its events on the main thread to the
     * listener, tagged with msgId.
     */
    @SuppressWarnings("unchecked")
    public void initObservable(Observable observable, int msgId, ResultSubscriber.OnResultListener listener) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber(msgId, listener));
    }
}
