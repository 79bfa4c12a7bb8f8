package demo;

/**
 * 游戏与原生之间的消息类型，Gson 按名字读写 event_type。
 */
public enum BridgeEventCode {
    HideBanner,
    ShowBanner,
    ShowNative,
    HideNative,
    ShowMessage,
    Um_Event,
    Login,
    OnlineTime,
    Reward,
    Open_Return,
    Return_ToKen,
    Get_Imei,
    Install_Success
}
