package demo.entitys;

/**
 * 返回游戏的消息：在 event_type、event_data 之外带上 code。
 */
public class BridgeCallBackEntity extends BaseBridgeEntity {
    private int code;

    public void setCode(int code) {
        this.code = code;
    }
}
