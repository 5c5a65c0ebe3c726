/*
 * Tracks open screens in a static Stack<Activity> that Activities push themselves onto, and treats
 * the last element as the current screen. Each pop variant calls finish() on an Activity and
 * removes it from the stack, and the bulk variants repeat currentActivity() plus
 * popActivity(Activity) until the stack is empty or a given class is on top. The foreground checks
 * query the system ActivityManager rather than the stack. popActivity(Activity) uses the stack
 * with no null check, so pushActivity must have run once first.
 */
package com.torrabex.app.mlc.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Stack;

public class ActivityManagers {

    /**
     * Static, so every instance shares one stack, which pushActivity creates lazily.
     */
    private static Stack<Activity> activityStack;
    private static ActivityManagers instance;

    /**
     * 单一实例
     */
    public static ActivityManagers getInstance() {
        // There is no locking, so two threads calling this first at the same time could each build
        // an instance, though both still share the static stack.
        if (instance == null) {
            instance = new ActivityManagers();
        }
        return instance;
    }

    /**
     * 程序前后台切换的判断方法
     */
    public static boolean isAppInForeground(Context myContext) {
        ActivityManager activityManager = (ActivityManager) myContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> taskList = activityManager.getRunningAppProcesses();
        // Only the first process whose name equals the package name decides the answer, and no
        // match returns false.
        for (ActivityManager.RunningAppProcessInfo info : taskList) {
            if (info.processName.equals(myContext.getPackageName())) {
                // 以第一个匹配的进程为准
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
    /**
     * 获取当前activity
     */
    public Activity currentActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        Activity activity = activityStack.lastElement();
        return activity;
    }

    /**
     * 将当前Activity推入栈中
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    public boolean isCurrentActivity(String name) {
        if (!TextUtils.isEmpty(name) && activityStack != null && !activityStack.isEmpty()) {
            Activity activity = activityStack.lastElement();
            if (activity != null && activity.getClass().getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 退出栈顶Activity
     */
    public void popActivity() {
        if (activityStack != null && !activityStack.isEmpty()) {
            Activity activity = activityStack.lastElement();
            if (activity != null) {
                activity.finish();
                // Stack.remove(Object) drops the lowest matching entry, so if the same Activity
                // was pushed twice, the upper copy stays.
                activityStack.remove(activity);
            }
        }
    }

    /**
     * 结束指定Activity
     */
    public void popActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    public boolean isForeground(Activity ctx) {
        return isForeground(ctx, ctx.getClass().getName());
    }


    /**
     * 判断Activity是否Foreground
     */
    private boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Requests at most one task, the most recent, and compares its top Activity's class name
        // with className.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 结束所有Activity
     */
    public void popAllActivity() {
        // Ends when currentActivity() returns null; for example, [A, B, C] finishes C, then B,
        // then A.
        while (true) {
            Activity activity = currentActivity();
            if (activity == null) {
                break;
            }
            popActivity(activity);
        }
    }

    /**
     * 结束所有留下ac
     */
    public void popAllActivityExceptOne(Class cls) {
        // Stops at the first Activity of class cls from the top: [Main, Detail, Pay] with Main
        // finishes Pay and then Detail, and if cls is absent every Activity is finished.
        while (true) {
            Activity activity = currentActivity();
            if (activity == null) {
                break;
            }
            if (activity.getClass().equals(cls)) {
                break;
            }
            popActivity(activity);
        }
    }

    /**
     * 结束第一个类名匹配的Activity
     */
    public void popActivity(String activityName) {
        if (TextUtils.isEmpty(activityName) || activityStack == null || activityStack.isEmpty()) {
            return;
        }

        // Stack iteration starts at the bottom, so the oldest match is finished, and returning
        // right after the removal keeps the loop from going on over a modified stack.
        for (Activity item : activityStack) {
            if (item != null && item.getClass().getName().equals(activityName)) {
                popActivity(item);
                return;
            }
        }
    }
}
