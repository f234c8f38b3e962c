/*
 * A single, lazily created instance keeps a stack of live activities. finishAllActivity asks each
 * to finish and empties the stack, and exit does that and then kills the process.
 */
package com.galrilin.flower.update;

import android.app.Activity;

import java.util.Stack;

/**
 * 页面栈管理：记录打开的页面，退出登录或退出程序时全部关闭。
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        // finish() does not run onDestroy at once, so removeActivity is not called while this loop
        // iterates.
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 退出程序
     */
    public void exit() {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
