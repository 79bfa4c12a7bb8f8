package demo.entitys;

/**
 * 服务器返回的版本更新信息。
 */
public class UpdateEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int app_version;
        private String app_url;
        private String content;

        public int getApp_version() {
            return app_version;
        }

        public String getApp_url() {
            return app_url;
        }

        public String getContent() {
            return content;
        }
    }
}
