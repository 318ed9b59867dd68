// Stand-in for RxHttp's FormParam (library rxhttp), not served here: a POST whose fields are sent
// as an application/x-www-form-urlencoded form (each value as its String.valueOf text).
package rxhttp.wrapper.param;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class FormParam extends Param {
    public FormParam(String url) {
        super(url, "POST");
    }

    @Override
    public RequestBody getRequestBody() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : getParams().entrySet()) form.add(e.getKey(), String.valueOf(e.getValue()));
        return form.build();
    }
}
