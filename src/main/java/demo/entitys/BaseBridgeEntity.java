package demo.entitys;

import com.google.gson.JsonObject;

import demo.BridgeEventCode;

/**
 * 游戏传入的消息：event_type 与 event_data。
 */
public class BaseBridgeEntity {
    private BridgeEventCode event_type;
    private JsonObject event_data;

    public BridgeEventCode getEvent_type() {
        return event_type;
    }

    public void setEvent_type(BridgeEventCode event_type) {
        this.event_type = event_type;
    }

    public JsonObject getEvent_data() {
        return event_data;
    }

    public void setEvent_data(JsonObject event_data) {
        this.event_data = event_data;
    }
}
