// Stand-in for RxHttp's UriFactory (library rxhttp), not served here: the download target of
// RxHttp.toDownloadObservable; insert makes the Uri the reply body is written to.
package rxhttp.wrapper.callback;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

import okhttp3.Response;

public abstract class UriFactory {
    private final Context context;

    public UriFactory(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract Uri insert(Response response) throws IOException;
}
