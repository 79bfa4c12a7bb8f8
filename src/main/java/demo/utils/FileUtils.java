package demo.utils;

import android.os.Environment;

public class FileUtils {
    // 更新包下载目录
    public static final String UPDATE_PATH = Environment.getExternalStorageDirectory().getPath() + "/puzzle/update/";
}
