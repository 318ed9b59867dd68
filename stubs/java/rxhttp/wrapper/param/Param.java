// Stand-in for RxHttp's request param (library rxhttp), not served here: the url, method, fields and
// tag of one request, made into an OkHttp Request. Subclasses give the POST body (getRequestBody);
// without a body (GET) the fields go into the query string.
package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class Param {
    private final String url;
    private final String method;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private Object tag;

    public Param(String url, String method) {
        this.url = url;
        this.method = method;
    }

    /** The fields added with add/addAll, in order. */
    public Map<String, Object> getParams() {
        return params;
    }

    void setTag(Object tag) {
        this.tag = tag;
    }

    /** The body of the request; null sends the fields as query parameters. */
    public RequestBody getRequestBody() {
        return null;
    }

    Request buildRequest() {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        RequestBody body = getRequestBody();
        if (body == null) {
            for (Map.Entry<String, Object> e : params.entrySet()) httpUrl.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        return new Request.Builder().url(httpUrl.build()).method(method, body).tag(tag).build();
    }
}
