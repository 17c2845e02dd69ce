/*
 * Initialises the app-wide libraries once per process, in order: MMKV storage, SmartShow, OkGo,
 * LoadSir's loading, empty and error views, then JPush, whose registration id is stored in MMKV.
 * It also hooks the creation and destruction of every activity, so ActivityManager's list holds
 * each activity from its onCreate until its onDestroy. BindMobileActivity relies on that list when
 * it finishes the open screens after a login.
 */
package com.lanrolix.li.dyzx;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.coder.zzq.smartshow.core.SmartShow;
import com.kingja.loadsir.core.LoadSir;
import com.lanrolix.li.dyzx.callback.StateCallback.EmptyCallback;
import com.lanrolix.li.dyzx.callback.StateCallback.ErrorCallback;
import com.lanrolix.li.dyzx.callback.StateCallback.LoadingCallback;
import com.lanrolix.li.dyzx.utils.ActivityManager;
import com.lzy.okgo.OkGo;
import com.tencent.mmkv.MMKV;

/**
 * The application: sets up storage, networking, toasts, the screens' state views and push, and
 * keeps ActivityManager's list of live activities.
 */
public class MyApp extends Application {
    /**
     * Set in onCreate, so getInstance returns null until Application.onCreate has run.
     */
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // MMKV has to be initialised before any defaultMMKV call, including the one below that
        // stores the JPush registration id.
        MMKV.initialize(this);
        SmartShow.init(this);
        OkGo.getInstance().init(this);
        // LoadingCallback is the default, so every screen registered with LoadSir starts on the
        // loading view.
        LoadSir.beginBuilder()
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new ErrorCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
        JPushInterface.init(this);
        // MainHomeFragment uploads this id once the user has logged in.
        MMKV.defaultMMKV().encode("dayu_user_jpush_reg_id_flag", JPushInterface.getRegistrationID(this));
        // Registered in Application.onCreate, before any activity is created, so none is missed.
        // Only the created and destroyed hooks do any work, so paused and stopped activities stay
        // in the list.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityManager.getInstance().removeActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
