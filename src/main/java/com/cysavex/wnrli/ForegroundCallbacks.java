/*
 * Counts the app's started activities and tells listeners when that count leaves zero (foreground)
 * or returns to zero (background). init, called once from the Application, creates the shared
 * instance and registers it for lifecycle callbacks. get returns that instance, null before init,
 * and ignores its context. Listeners are called in the order they were added, and the same
 * listener may be added twice.
 */
package com.cysavex.wnrli;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();
        void onBecameBackground();
    }

    private static ForegroundCallbacks instance;
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * Activities started but not yet stopped. Moving from one activity to another starts the new
     * one before the old one stops, so the count goes 1, 2, 1 and fires nothing.
     */
    private int started;

    public static void init(Application application) {
        instance = new ForegroundCallbacks();
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static ForegroundCallbacks get(Context context) {
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (Listener listener : listeners) listener.onBecameForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            for (Listener listener : listeners) listener.onBecameBackground();
        }
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    public void onActivityResumed(Activity activity) {}
    public void onActivityPaused(Activity activity) {}
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    public void onActivityDestroyed(Activity activity) {}
}
