package com.norvetec.elife;

import android.app.Application;

/**
 * The app's Application. The context-free singletons (Setting, User) take their Context from
 * getInstance().
 */
public class ElApplication extends Application {

    private static ElApplication instance;

    public static ElApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
