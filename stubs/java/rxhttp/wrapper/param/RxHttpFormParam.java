// Stand-in for RxHttp's generated RxHttpFormParam (library rxhttp), not served here: the builder
// type that RxHttp.postForm and postEncryptForm return; all members are in RxHttp.
package rxhttp.wrapper.param;

public class RxHttpFormParam extends RxHttp<RxHttpFormParam> {
    RxHttpFormParam(Param param) {
        super(param);
    }
}
