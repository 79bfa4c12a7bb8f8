// Stand-in for the device-identifier (OAID) SDK, i.e. for the device's id service: the ids
// are derived from the device's ANDROID_ID, and are supported only when the device has one.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    /** Answers the listener at once and returns 0, the SDK's "ok" result. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        boolean supported = androidId != null && !androidId.isEmpty();
        listener.OnSupport(supported, new IdSupplier() {
            @Override
            public String getOAID() {
                return derive("oaid");
            }

            @Override
            public String getVAID() {
                return derive("vaid:" + context.getPackageName());
            }

            @Override
            public String getAAID() {
                return derive("aaid:" + context.getPackageName());
            }

            private String derive(String kind) {
                return supported ? UUID.nameUUIDFromBytes((kind + androidId).getBytes(StandardCharsets.UTF_8)).toString() : "";
            }
        });
        return 0;
    }
}
