/*
 * Process-wide list of activities that lets them all be finished at once, held by a lazily created
 * singleton. Callers add an activity and remove it themselves; finishAll finishes each non-null
 * activity that is not already finishing and leaves the list itself unchanged.
 */
package com.selrebex.abdoor.webview;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class WebViewActivityController {
    private WebViewActivityController() {
        activityList = new ArrayList<>();
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void finishAll() {
        for (Activity activity : activityList) {
            if (activity == null || activity.isFinishing()) {
                continue;
            }
            try {
                // An exception from one activity is swallowed, so the rest are still finished.
                activity.finish();
            } catch (Exception ignored) {
            }
        }
    }

    private List<Activity> activityList;
    private volatile static WebViewActivityController instance;

    public static WebViewActivityController getInstance() {
        // Double-checked locking on a volatile field creates the instance once.
        if (instance == null) {
            synchronized (WebViewActivityController.class) {
                if (instance == null) {
                    instance = new WebViewActivityController();
                }
            }
        }
        return instance;
    }
}
