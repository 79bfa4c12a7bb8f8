/*
 * Reads the device IMEI and starts an OAID lookup, both through MainActivity._activity, logging
 * each ID when it is not empty. The IMEI is read at once through TelephonyManager. The OAID comes
 * later via the OaidHelper callback.
 */
package com.syriro;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.syriro.deviceid.OaidHelper;

import demo.game.MainActivity;

public class DeviceIdUtil {
    public static void loadId(){
        String imei = getIMEI(MainActivity._activity);
        if (!TextUtils.isEmpty(imei)) {
            Log.e("DeviceIdUtil:","IMEI:" + imei);
        }
        try {
            // The OAID arrives in OnIdsAvalid; the value CallFromReflect returns right away is
            // logged separately.
            String return_value = new OaidHelper(new OaidHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String ids) {
                    if (!TextUtils.isEmpty(ids)) {
                        Log.e("DeviceIdUtil:",  "ids:" + ids);
                    }
                }
            }).CallFromReflect(MainActivity._activity);
            Log.d("sigmob","load oaid return value: " + return_value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the telephony service is absent or any Exception is thrown, such as the
     * SecurityException Android raises without phone-state permission.
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(tm == null){
                return null;
            }
            String imei = null;
            // From API 26 getImei is tried first. If it is empty getDeviceId follows, and getMeid
            // is used only when getDeviceId throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = tm.getImei();
                if (TextUtils.isEmpty(imei)) {
                    try {
                        imei = tm.getDeviceId();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        imei = tm.getMeid();
                    }
                }
            } else {
                // Releases before API 26 lack getImei, so only getDeviceId is used.
                imei = tm.getDeviceId();
            }
            if (imei != null) {
                return imei;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
