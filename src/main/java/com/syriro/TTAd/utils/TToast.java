/*
 * Shows short text messages through one shared Toast. Each call that passes a context rebuilds
 * that Toast from the application context, and the message is only logged when no Toast exists.
 */
package com.syriro.TTAd.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class TToast {
    private static Toast sToast;

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        Toast toast = TToast.getToast(context);
        if (toast != null) {
            toast.setDuration(duration);
            toast.setText(String.valueOf(msg));
            toast.show();
        } else {
            Log.i("TToast", "toast msg: " + msg);
        }
    }

    private static Toast getToast(Context context) {
        // With a null context the last built Toast is reused. After reset, or before any Toast was
        // built, this returns null and show only logs the message.
        if (context == null) {
            return sToast;
        }
        Context applicationContext = context.getApplicationContext();
        sToast = Toast.makeText(applicationContext, "", Toast.LENGTH_SHORT);
        return sToast;
    }

    public static void reset() {
        sToast = null;
    }

}
