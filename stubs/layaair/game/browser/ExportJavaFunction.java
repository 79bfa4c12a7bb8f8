// Stand-in for the engine's bridge back to JavaScript: there is no game here, so each reply is
// logged and printed, which shows every reply the game would get.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        String line = cls.getName() + "." + method + " -> " + value;
        Log.i("ExportJavaFunction", line);
        System.out.println("JS <- " + line);
    }
}
