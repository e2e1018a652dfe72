package com.norvetec.elife.utils;

import android.os.Handler;
import android.os.Message;

public class TimeCounter {
    public static TimeCounter Default = new TimeCounter();

    int length;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            length--;
            if (onTimerCounter != null){
                onTimerCounter.onCount(length);
            }
            // Reschedules itself once a second until length reaches zero, so count(3, listener)
            // reports 2, 1, then 0.
            if (length > 0) {
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * The count is shared through Default, and every callback runs on the thread whose looper the
     * handler was created on. A new count replaces one still running.
     */
    public void count(int seconds, onTimerCounter onTimerCounter) {
        this.length = seconds;
        this.onTimerCounter = onTimerCounter;
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    onTimerCounter onTimerCounter;

    public interface onTimerCounter {
        void onCount(int remaining);
    }
}
