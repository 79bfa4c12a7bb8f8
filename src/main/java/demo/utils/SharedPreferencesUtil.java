package demo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用唯一的 SharedPreferences 文件，在 MyApplication 中初始化。
 */
public class SharedPreferencesUtil {
    private static SharedPreferences sPreferences;

    public static void init(Context context, String name, int mode) {
        sPreferences = context.getSharedPreferences(name, mode);
    }

    public static int getInt(String key, int defValue) {
        return sPreferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sPreferences.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sPreferences.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sPreferences.edit().putLong(key, value).apply();
    }
}
