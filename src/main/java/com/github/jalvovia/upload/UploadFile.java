/*
 * Mutable holder for one upload part: name is the form field name, filename is sent URL-encoded
 * and keys the progress reports, and the stream is read once and closed by the upload.
 */
package com.github.jalvovia.upload;

import java.io.InputStream;

/**
 * Describes a file to be uploaded.
 */
public class UploadFile {
    private String name;
    private String filename;
    private InputStream stream;

    public String getFilename() {
        return filename;
    }

    public String getName() {
        return name;
    }

    public InputStream getStream() {
        return stream;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStream(InputStream stream) {
        this.stream = stream;
    }
}
