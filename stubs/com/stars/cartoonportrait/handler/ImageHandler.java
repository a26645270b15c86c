// Stand-in for the cartoon-portrait SDK (com.stars.cartoonportrait), which no registry here serves
// and whose on-device models can't be had. ModelProvider downloads the model packages from the model
// server at the system property "cartoon.model.url" (or CARTOON_MODEL_URL) into the app's files.
// ImageHandler needs a licence: its licence check always refuses, so no conversion runs and each
// answers "not authorised" (code 2); an unreadable image answers -1 first.
package com.stars.cartoonportrait.handler;

import android.app.Activity;
import android.graphics.Bitmap;

public class ImageHandler {
    public interface ConvertCallback {
        void onResult(int code, Bitmap bitmap);
    }

    public static final int READ_FAILED = -1;
    public static final int NOT_AUTHORISED = 2;

    private static ImageHandler instance;
    private final ModelProvider provider;
    private boolean authorised;
    private boolean modelsLoaded;

    private ImageHandler(ModelProvider provider) {
        this.provider = provider;
    }

    public static synchronized ImageHandler getInstance(ModelProvider provider) {
        if (instance == null || instance.provider != provider) {
            instance = new ImageHandler(provider);
        }
        return instance;
    }

    /** The licence check: it always refuses. */
    public void authorize(Activity activity, String key) {
        authorised = false;
    }

    public void loadModels() {
        modelsLoaded = provider.isPrepared();
    }

    public void convert2D(Bitmap source, boolean keepBackground, ConvertCallback callback) {
        convert(source, callback);
    }

    public void convertToCartoonByRealistic(Bitmap source, ConvertCallback callback) {
        convert(source, callback);
    }

    private void convert(Bitmap source, ConvertCallback callback) {
        if (source == null || source.isRecycled()) {
            callback.onResult(READ_FAILED, null);
        } else {
            // without a licence (authorised) and loaded models nothing converts
            callback.onResult(NOT_AUTHORISED, null);
        }
    }
}
