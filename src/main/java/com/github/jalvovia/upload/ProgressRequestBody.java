/*
 * Streams one file's InputStream into the multipart request in 10240-byte chunks. It reports the
 * running byte count to a ProgressListener after each chunk and once more at the end. The stream
 * is read to its end and closed in finally, also when a read or write fails.
 */
package com.github.jalvovia.upload;

import com.github.jalvovia.util.HttpUtils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * A request body that streams an input stream and reports upload progress.
 */
class ProgressRequestBody extends RequestBody {
    private final MediaType mediaType;
    private final String fileName;
    private final InputStream stream;
    private final ProgressListener listener;

    ProgressRequestBody(MediaType mediaType, String fileName, InputStream stream, ProgressListener listener) {
        this.mediaType = mediaType;
        this.fileName = fileName;
        this.stream = stream;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        try {
            long total = 0;

            byte[] buffer = new byte[10240];
            int read;

            while ((read = stream.read(buffer)) != -1) {
                sink.write(buffer, 0, read);

                total += read;

                if (listener != null) {
                    // contentLength() is not overridden here, so RequestBody's default of -1 is
                    // passed as the total until the last report.
                    listener.onProgress(fileName, total, contentLength());
                }
            }
            // The whole stream is sent: its length is the file's total.
            if (listener != null) {
                listener.onProgress(fileName, total, total);
            }
        } finally {
            HttpUtils.close(stream);
        }
    }
}
