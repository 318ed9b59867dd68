package com.example.administrator.yiqilianyogaapplication.parser;

import android.app.Application;

import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rxhttp.wrapper.param.RxHttp;

/**
 * Sets up RxHttp once, from MainApplication.onCreate: the OkHttp client and the result decoder that
 * opens the encrypted replies (requests that call setDecoderEnabled(false) skip it).
 * When the Java system property "yoga.api" is set (e.g. http://127.0.0.1:18080/), requests
 * addressed to YogaUrl.URL or YogaUrl.IP, or to the VOD upload token service the video upload asks
 * (VOD_TOKEN), go to that scheme, host and port instead.
 */
public class RxHttpManager {
    private static final String VOD_TOKEN = "https://www.vodtoken.example/";

    public static void init(Application app) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(redirect(chain.request())))
                .build();
        RxHttp.init(client);
        RxHttp.setResultDecoder(PostEncryptFormParam::decrypt);
    }

    private static Request redirect(Request request) {
        String api = System.getProperty("yoga.api");
        String url = request.url().toString();
        if (api == null || api.isEmpty() || !(url.startsWith(YogaUrl.URL) || url.startsWith(YogaUrl.IP) || url.startsWith(VOD_TOKEN))) {
            return request;
        }
        HttpUrl to = HttpUrl.get(api);
        return request.newBuilder()
                .url(request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build())
                .build();
    }
}
