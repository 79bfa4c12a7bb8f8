package com.syriro.deviceid;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

/**
 * 通过移动安全联盟 SDK 获取 OAID、VAID、AAID，结果经 AppIdsUpdater 回调。
 */
public class OaidHelper implements IIdentifierListener {
    private final AppIdsUpdater mListener;

    public OaidHelper(AppIdsUpdater listener) {
        mListener = listener;
    }

    /**
     * 返回 SDK 的初始化结果码。
     */
    public String CallFromReflect(Context context) {
        return String.valueOf(MdidSdkHelper.InitSdk(context, true, this));
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (supplier == null || mListener == null) {
            return;
        }
        mListener.OnIdsAvalid("support: " + isSupport
                + "\nOAID: " + supplier.getOAID()
                + "\nVAID: " + supplier.getVAID()
                + "\nAAID: " + supplier.getAAID());
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
