package demo.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络请求日志拦截器，按设置的等级打印请求与响应，交给 okhttp 的 HttpLoggingInterceptor 完成。
 */
public class MyHttpLoggingInterceptor implements Interceptor {
    private final HttpLoggingInterceptor mInterceptor;

    public MyHttpLoggingInterceptor(HttpLoggingInterceptor.Logger logger) {
        mInterceptor = new HttpLoggingInterceptor(logger);
    }

    public void setLevel(HttpLoggingInterceptor.Level level) {
        mInterceptor.setLevel(level);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return mInterceptor.intercept(chain);
    }
}
