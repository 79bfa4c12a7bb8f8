// Stand-in for the game engine's runtime-proxy interface (the engine is not available here).
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
    /** The folder the engine keeps its cache in. */
    String getCacheDir();
}
