/*
 * Singleton list of activities: addActivity fills it, and finishAll finishes each one in the order
 * it was added.
 */
package com.xy.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities the SDK closes together when the game exits.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Clearing the list means a second finishAll does nothing until new activities are added.
        activities.clear();
    }
}
