package demo.interfaces;

/**
 * 网络连接状态变化回调。
 */
public interface NetChangeListener {
    void onConnect();

    void onDisConnect();
}
