package demo.utils;

import android.util.DisplayMetrics;

import demo.MyApplication;

/**
 * 按应用的屏幕参数换算尺寸。
 */
public class DpiUtils {
    private static DisplayMetrics metrics() {
        return MyApplication.getContext().getResources().getDisplayMetrics();
    }

    public static int dipTopx(int dip) {
        return (int) (dip * metrics().density + 0.5f);
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }
}
