/*
 * Holds one capture report as four strings: dropped and sent frame counts, and dropped and sent
 * byte counts. CaptureDataManager.getCaptureData fills it, and LiveCloudPoint.doCaptureOnline
 * copies each getter into a query parameter of the same name.
 */
package com.qihoo.livecloud.tools;

public class CaptureColumn {
    private String dropFrames;
    private String totalFrames;
    private String dropBytes;
    private String totoalBytes;

    public String getDropFrames() {
        return dropFrames;
    }

    public void setDropFrames(String dropFrames) {
        this.dropFrames = dropFrames;
    }

    public String getTotalFrames() {
        return totalFrames;
    }

    public void setTotalFrames(String totalFrames) {
        this.totalFrames = totalFrames;
    }

    public String getDropBytes() {
        return dropBytes;
    }

    public void setDropBytes(String dropBytes) {
        this.dropBytes = dropBytes;
    }

    public String getTotoalBytes() {
        return totoalBytes;
    }

    public void setTotoalBytes(String totoalBytes) {
        this.totoalBytes = totoalBytes;
    }
}
