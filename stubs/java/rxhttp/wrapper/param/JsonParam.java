// Stand-in for RxHttp's JsonParam (library rxhttp), not served here: a POST whose fields are sent
// as one JSON object (Gson; nested maps and lists stay nested).
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonParam extends Param {
    public JsonParam(String url) {
        super(url, "POST");
    }

    @Override
    public RequestBody getRequestBody() {
        return RequestBody.create(new Gson().toJson(getParams()), MediaType.get("application/json; charset=utf-8"));
    }
}
