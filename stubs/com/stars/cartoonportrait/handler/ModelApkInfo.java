// Stand-in for the cartoon-portrait SDK (com.stars.cartoonportrait), which no registry here serves
// and whose on-device models can't be had. ModelProvider downloads the model packages from the model
// server at the system property "cartoon.model.url" (or CARTOON_MODEL_URL) into the app's files.
// ImageHandler needs a licence: its licence check always refuses, so no conversion runs and each
// answers "not authorised" (code 2); an unreadable image answers -1 first.
package com.stars.cartoonportrait.handler;

public class ModelApkInfo {
    public final String name;
    public final long fileSize;

    ModelApkInfo(String name, long fileSize) {
        this.name = name;
        this.fileSize = fileSize;
    }
}
