package com.privoto.def.sdk.code.entity;

/**
 * How far a download is: the byte range it covers and the bytes written so far.
 */
public class DownloadInfo {
    public int start;
    public int end;
    /**
     * Grows by each chunk written. DownloadService divides it by its fileSize to get the percent.
     */
    public int finished;

    public DownloadInfo(int start, int end, int finished) {
        this.start = start;
        this.end = end;
        this.finished = finished;
    }
}
