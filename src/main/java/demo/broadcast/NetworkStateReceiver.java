package demo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import demo.Constants;
import demo.interfaces.NetChangeListener;

/**
 * 监听网络变化：有可用连接时回调 onConnect，否则回调 onDisConnect。
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    private NetChangeListener mListener;

    public void setListener(NetChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener == null || !Constants.ANDROID_NET_CHANGE_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            mListener.onConnect();
        } else {
            mListener.onDisConnect();
        }
    }
}
