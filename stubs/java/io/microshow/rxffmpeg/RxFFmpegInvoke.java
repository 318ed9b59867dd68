// Stand-in for RxFFmpeg (microshow), a native FFmpeg build that is not rebuilt here: nothing is transcoded.
// runCommandRxJava handles "-i INPUT ... OUTPUT" by copying INPUT to OUTPUT (in place of the transcoding) on an io
// thread, reporting progress and then completion (or the error) on the main thread; exit()
// cancels a running command.
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.CancellationException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private volatile boolean cancelled;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            cancelled = false;
            int i = Arrays.asList(command).indexOf("-i");
            if (i < 0 || i + 1 >= command.length - 1) throw new IllegalArgumentException("no input/output in command");
            File in = new File(command[i + 1]);
            File out = new File(command[command.length - 1]);
            if (!in.isFile()) throw new FileNotFoundException(in + ": No such file or directory");
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            long total = Math.max(1, in.length()), done = 0;
            long start = System.currentTimeMillis();
            int last = -1;
            try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[64 * 1024];
                for (int n; (n = is.read(buf)) > 0; ) {
                    if (cancelled) throw new CancellationException("exit");
                    os.write(buf, 0, n);
                    done += n;
                    int p = (int) (done * 100 / total);
                    if (p != last) emitter.onNext(new RxFFmpegProgress(last = p, System.currentTimeMillis() - start));
                }
            } catch (CancellationException e) {
                out.delete();
                throw e;
            }
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void exit() {
        cancelled = true;
    }
}
