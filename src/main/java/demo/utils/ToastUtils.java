package demo.utils;

import android.widget.Toast;

import demo.MyApplication;

public class ToastUtils {
    public static void showToast(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
