/*
 * Turns a cumulative transport snapshot into a CaptureColumn and remembers that snapshot in one
 * static field shared by every caller. The first call reports the snapshot's own frame totals.
 * Each later call reports only the frames sent and dropped since the previous snapshot. Byte
 * counts are always copied straight from the current snapshot. Because the baseline is global,
 * calls for different streams all measure against the same previous snapshot.
 */
package com.qihoo.livecloud.tools;

import com.qihoo.livecloud.recorder.info.MediaTransportInfo;

public class CaptureDataManager {
    /**
     * Previous snapshot; null until the first call with a non-null snapshot, and afterwards only
     * replaced, never cleared.
     */
    private static MediaTransportInfo mLastMediaTransportInfo = null;

    public static CaptureColumn getCaptureData(MediaTransportInfo cur) {
        CaptureColumn ret = null;

        // A null snapshot yields null and leaves the baseline untouched.
        if (cur != null) {
            ret = new CaptureColumn();
            if (null == mLastMediaTransportInfo) {
                ret.setDropBytes(String.valueOf(cur.getBytes_dropped()));
                ret.setTotoalBytes(String.valueOf(cur.getBytes_sent()));
                int dropAuFrames = (int) cur.getAudio_frames_dropped();
                int dropVBFrames = (int) cur.getVideo_Bframes_dropped();
                int dropVIFrames = (int) cur.getVideo_Iframes_dropped();
                int dropVPFrames = (int) cur.getVideo_Pframes_dropped();
                int sendAuFrames = (int) cur.getAudio_frames_sent();
                int sendVBFrames = (int) cur.getVideo_Bframes_sent();
                int sendVIFrames = (int) cur.getVideo_Iframes_sent();
                int sendVPFrames = (int) cur.getVideo_Pframes_sent();
                int dropAllFrames = dropAuFrames + dropVBFrames + dropVIFrames + dropVPFrames;
                int sendAllFrames = sendAuFrames + sendVBFrames + sendVIFrames + sendVPFrames;
                ret.setDropFrames(String.valueOf(dropAllFrames));
                ret.setTotalFrames(String.valueOf(sendAllFrames));
            } else if (null != mLastMediaTransportInfo) {
                ret.setDropBytes(String.valueOf(cur.getBytes_dropped()));
                ret.setTotoalBytes(String.valueOf(cur.getBytes_sent()));
                int lastDropAuFrames = (int) mLastMediaTransportInfo.getAudio_frames_dropped();
                int lastDropVBFrames = (int) mLastMediaTransportInfo.getVideo_Bframes_dropped();
                int lastDropVIFrames = (int) mLastMediaTransportInfo.getVideo_Iframes_dropped();
                int lastDropVPFrames = (int) mLastMediaTransportInfo.getVideo_Pframes_dropped();
                int lastSendAuFrames = (int) mLastMediaTransportInfo.getAudio_frames_sent();
                int lastSendVBFrames = (int) mLastMediaTransportInfo.getVideo_Bframes_sent();
                int lastSendVIFrames = (int) mLastMediaTransportInfo.getVideo_Iframes_sent();
                int lastSendVPFrames = (int) mLastMediaTransportInfo.getVideo_Pframes_sent();
                int lastDropAllFrames = lastDropAuFrames + lastDropVBFrames + lastDropVIFrames + lastDropVPFrames;
                int lastSendAllFrames = lastSendAuFrames + lastSendVBFrames + lastSendVIFrames + lastSendVPFrames;
                int dropAuFrames = (int) cur.getAudio_frames_dropped();
                int dropVBFrames = (int) cur.getVideo_Bframes_dropped();
                int dropVIFrames = (int) cur.getVideo_Iframes_dropped();
                int dropVPFrames = (int) cur.getVideo_Pframes_dropped();
                int sendAuFrames = (int) cur.getAudio_frames_sent();
                int sendVBFrames = (int) cur.getVideo_Bframes_sent();
                int sendVIFrames = (int) cur.getVideo_Iframes_sent();
                int sendVPFrames = (int) cur.getVideo_Pframes_sent();
                int dropAllFrames = dropAuFrames + dropVBFrames + dropVIFrames + dropVPFrames;
                int sendAllFrames = sendAuFrames + sendVBFrames + sendVIFrames + sendVPFrames;
                // Deltas of the four-way sums; e.g. 160 frames sent now against 100 last time
                // gives totalFrames "60", while the byte fields stay cumulative.
                int sendFrames = sendAllFrames - lastSendAllFrames;
                int dropFrames = dropAllFrames - lastDropAllFrames;
                ret.setTotalFrames(String.valueOf(sendFrames));
                ret.setDropFrames(String.valueOf(dropFrames));
            }

            // Stored only after the deltas are computed, so the next call measures from this
            // snapshot.
            mLastMediaTransportInfo = cur;
        }

        return ret;
    }
}
