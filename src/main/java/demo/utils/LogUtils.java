package demo.utils;

import android.util.Log;

/**
 * 统一 TAG 的日志工具。
 */
public class LogUtils {
    private static final String TAG = "GameLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
