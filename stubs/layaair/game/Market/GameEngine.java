// Stand-in for the HTML5 game engine: no game runs here. Its view is a plain placeholder, and
// the game's calls come from the launcher (see README), which invokes demo.JSBridge and
// com.syriro.Utils.Reflection by name as the engine would.
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine {
    private static final String TAG = "GameEngine";
    private final Context mContext;
    private final Map<String, String> mOptions = new HashMap<>();
    private IPluginRuntimeProxy mProxy;
    private View mView;

    public GameEngine(Context context) {
        mContext = context;
    }

    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        mProxy = proxy;
    }

    public void game_plugin_set_option(String key, String value) {
        mOptions.put(key, value);
    }

    public void game_plugin_init(int threadMode) {
        Log.i(TAG, "init " + mOptions + " cache " + mProxy.getCacheDir() + " threadMode " + threadMode);
        TextView view = new TextView(mContext);
        view.setText("Game: " + mOptions.get("gameUrl"));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
        mView = view;
    }

    public View game_plugin_get_view() {
        return mView;
    }

    public void game_plugin_onPause() {
        Log.i(TAG, "pause");
    }

    public void game_plugin_onResume() {
        Log.i(TAG, "resume");
    }

    public void game_plugin_onDestory() {
        Log.i(TAG, "destroy");
    }
}
