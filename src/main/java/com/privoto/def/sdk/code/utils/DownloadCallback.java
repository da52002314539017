package com.privoto.def.sdk.code.utils;

/**
 * Told once the download's target file is ready.
 */
public interface DownloadCallback {
    void onStart() throws Exception;
}
