/*
 * Stand-in for the Baidu ad SDK's interstitial production class, with only what RemoveAdRunnable
 * reads of it: the logger v, the shown flag z, the ad container e and the accessor for the
 * container's parent.
 */
package com.baidu.mobads.production.d;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

public class b {
    final Logger v = new Logger();
    boolean z;
    ViewGroup e;

    static ViewGroup access$4300(b ad, Context context) {
        return (ViewGroup) ad.e.getParent();
    }

    static class Logger {
        void d(String message) {
            Log.d("mobads", message);
        }

        void d(String message, Throwable t) {
            Log.d("mobads", message, t);
        }
    }
}
