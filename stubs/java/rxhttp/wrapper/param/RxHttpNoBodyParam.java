// Stand-in for RxHttp's generated RxHttpNoBodyParam (library rxhttp), not served here: the builder
// type that RxHttp.get returns; all members are in RxHttp.
package rxhttp.wrapper.param;

public class RxHttpNoBodyParam extends RxHttp<RxHttpNoBodyParam> {
    RxHttpNoBodyParam(Param param) {
        super(param);
    }
}
