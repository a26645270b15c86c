// Stand-in for the cartoon-portrait SDK (com.stars.cartoonportrait), which no registry here serves
// and whose on-device models can't be had. ModelProvider downloads the model packages from the model
// server at the system property "cartoon.model.url" (or CARTOON_MODEL_URL) into the app's files.
// ImageHandler needs a licence: its licence check always refuses, so no conversion runs and each
// answers "not authorised" (code 2); an unreadable image answers -1 first.
package com.stars.cartoonportrait.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ModelProvider {
    public interface DownloadCallback {
        void onComplete(boolean success);

        void onProgress(int progress);
    }

    public final ModelApkInfo oilStyleApkInfo = new ModelApkInfo("oil_style.pkg", 2L * 1024 * 1024);
    public final ModelApkInfo modelsApkInfo = new ModelApkInfo("models.pkg", 4L * 1024 * 1024);

    private final File dir;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean prepared;

    public ModelProvider(Context context) {
        dir = new File(context.getFilesDir(), "cartoon");
    }

    File fileOf(ModelApkInfo info) {
        return new File(dir, info.name);
    }

    public boolean isDownloaded(ModelApkInfo info) {
        return fileOf(info).length() == info.fileSize;
    }

    /** Checks that both packages are in place. */
    public void prepare() {
        prepared = isDownloaded(oilStyleApkInfo) && isDownloaded(modelsApkInfo);
    }

    boolean isPrepared() {
        return prepared;
    }

    public void download(ModelApkInfo info, DownloadCallback callback) {
        new Thread(() -> {
            boolean ok = fetch(info, callback);
            main.post(() -> callback.onComplete(ok));
        }, "model-download").start();
    }

    private boolean fetch(ModelApkInfo info, DownloadCallback callback) {
        String base = System.getProperty("cartoon.model.url", System.getenv("CARTOON_MODEL_URL"));
        File target = fileOf(info);
        if (base == null || base.isEmpty() || (!dir.isDirectory() && !dir.mkdirs())) {
            return false;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "/" + info.name).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[64 * 1024];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    done += read;
                    int progress = (int) (done * 100 / info.fileSize);
                    main.post(() -> callback.onProgress(progress));
                }
            } finally {
                connection.disconnect();
            }
            if (isDownloaded(info)) {
                return true;
            }
        } catch (IOException ignored) {
            // reported as a failed download
        }
        target.delete();
        return false;
    }
}
