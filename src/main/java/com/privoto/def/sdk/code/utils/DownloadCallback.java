package com.privoto.def.sdk.code.utils;

/**
 * Told once the download's target file is ready, or that the download failed.
 */
public interface DownloadCallback {
    /**
     * DownloadService's onStart does the whole download and may throw.
     */
    void onStart() throws Exception;

    void onFail();
}
