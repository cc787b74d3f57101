/*
 * At process start, sets up the foreground tracker and then LeanCloud. LeanCloud is given a
 * scheduler that runs work by posting it to the main looper, and reads its app id, key and server
 * URL from string resources.
 */
package com.cysavex.wnrli;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import cn.leancloud.core.AppConfiguration;
import cn.leancloud.core.LeanCloud;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ForegroundCallbacks.init(this);
        Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);
        AppConfiguration.config(true, () -> mainThread);
        LeanCloud.initialize(getString(R.string.lc_app_id), getString(R.string.lc_app_key), getString(R.string.lc_server_url));
    }
}
