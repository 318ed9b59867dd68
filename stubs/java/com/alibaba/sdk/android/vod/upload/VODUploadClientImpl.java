// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload), a video upload service that is not
// rebuilt here: the upload goes
// nowhere. start() takes the added files in turn on a background thread: onUploadStarted (where the app sets the
// upload auth and address), then onUploadFailed if the file is missing or no auth/address was set, else progress in
// part-size steps and onUploadSucceed, as the service reports an accepted upload.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VODUploadClientImpl implements VODUploadClient {
    private final List<UploadFileInfo> files = Collections.synchronizedList(new ArrayList<>());
    private final Map<UploadFileInfo, Boolean> authorised = new ConcurrentHashMap<>();
    private VODUploadCallback callback;
    private long partSize = 1024 * 1024;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setRegion(String region) {
    }

    @Override
    public void setRecordUploadProgressEnabled(boolean enabled) {
    }

    @Override
    public void setPartSize(long partSize) {
        this.partSize = Math.max(1, partSize);
    }

    @Override
    public void setTemplateGroupId(String templateGroupId) {
    }

    @Override
    public void setStorageLocation(String storageLocation) {
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        authorised.put(info, uploadAuth != null && !uploadAuth.isEmpty() && uploadAddress != null && !uploadAddress.isEmpty());
    }

    @Override
    public void start() {
        final List<UploadFileInfo> todo = new ArrayList<>(files);
        Thread t = new Thread(() -> {
            for (UploadFileInfo info : todo) {
                callback.onUploadStarted(info);
                File file = new File(info.getFilePath());
                if (!file.isFile()) {
                    callback.onUploadFailed(info, "FileNotExist", "The file does not exist: " + info.getFilePath());
                } else if (!Boolean.TRUE.equals(authorised.get(info))) {
                    callback.onUploadFailed(info, "InvalidUploadAuth", "No upload auth or address was set");
                } else {
                    long total = Math.max(1, file.length());
                    for (long done = Math.min(partSize, total); ; done = Math.min(done + partSize, total)) {
                        callback.onUploadProgress(info, done, total);
                        if (done >= total) break;
                    }
                    callback.onUploadSucceed(info);
                }
            }
            files.removeAll(todo);
        }, "vod-upload");
        t.setDaemon(true);
        t.start();
    }
}
