/*
 * Finishes every activity ActivityStack tracks in one call.
 */
package com.gardelia.casttotv.activity;

import android.app.Activity;

import app.activity.ActivityStack;

import java.util.ArrayList;

public final class ExitHelper {

    /**
     * Finishes every tracked activity.
     */
    public static void exit() {
        // Loops over a copy so that changes to the tracked list while activities finish do not
        // disturb the iteration.
        for (Activity activity : new ArrayList<>(ActivityStack.instance.activities)) {
            activity.finish();
        }
    }
}
