package com.ty.baselibrary.network;

import rx.Subscriber;

/**
 * Hands one request's events to its listener under the request id. A failed request reports
 * onError and then onCompleted, so every request ends with onCompleted (screens stop their
 * spinners there).
 */
public class ResultSubscriber<T extends IModel> extends Subscriber<T> {

    private final int requestId;
    private final OnResultListener listener;

    public ResultSubscriber(int requestId, OnResultListener listener) {
        this.requestId = requestId;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart(requestId);
        }
    }

    @Override
    public void onNext(T model) {
        if (listener != null) {
            listener.onNext(model, requestId);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (listener != null) {
            listener.onError(requestId, e);
            listener.onCompleted(requestId);
        }
    }

    @Override
    public void onCompleted() {
        if (listener != null) {
            listener.onCompleted(requestId);
        }
    }

    public interface OnResultListener {
        void onStart(int requestId);

        void onCompleted(int requestId);

        void onNext(IModel model, int requestId);

        void onError(int requestId, Throwable t);
    }
}
