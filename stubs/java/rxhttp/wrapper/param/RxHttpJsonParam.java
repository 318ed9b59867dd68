// Stand-in for RxHttp's generated RxHttpJsonParam (library rxhttp), not served here: the builder
// type that RxHttp.postJson returns; all members are in RxHttp.
package rxhttp.wrapper.param;

public class RxHttpJsonParam extends RxHttp<RxHttpJsonParam> {
    RxHttpJsonParam(Param param) {
        super(param);
    }
}
