package demo.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

import demo.Constants;

/**
 * 版本更新提示框，点击“立即更新”后检查存储权限并下载安装。
 */
public class UpdateDialog extends DialogFragment {
    private static UpdateDialog sInstance;

    public static UpdateDialog getInstance() {
        if (sInstance == null) {
            sInstance = new UpdateDialog();
        }
        return sInstance;
    }

    public void show(FragmentManager manager) {
        if (!isAdded()) {
            show(manager, "UpdateDialog");
        }
    }

    @Override
    public void dismiss() {
        if (isAdded()) {
            super.dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("发现新版本")
                .setMessage(Constants.sUpdateBean.getContent())
                .setPositiveButton("立即更新", null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 点击后不自动关闭，下载时由 MainActivity 关闭
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(v -> MainActivity._activity.checkPermission());
    }
}
