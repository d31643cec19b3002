package com.peldarix.MVPX;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Application: the app-wide instance, and the list of open activities that exitApp closes.
 */
public class MVPApp extends Application {

    private static MVPApp instance;
    private final List<Activity> activityList = new ArrayList<>();

    public static MVPApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this has run, and Tools.getContext() and
        // NetWork.getApi() depend on it.
        instance = this;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Finishes every open activity, then ends the process.
     */
    public void exitApp() {
        // Walks a copy, so a removeActivity call made during the loop cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
        Process.killProcess(Process.myPid());
    }
}
