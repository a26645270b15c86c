package com.github.jalvovia.upload;

/**
 * Callback used to report progress
 */
public interface ProgressListener {
    /**
     * bytesWritten is the running count for fileName. bytesTotal may be -1 when the body length is
     * unknown.
     */
    void onProgress(String fileName, long bytesWritten, long bytesTotal);
}
