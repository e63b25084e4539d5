// Stand-in for the qihoo livecloud SDK's transport statistics (the SDK is not available here):
// plain counters, all zero since the stand-in publisher sends nothing.
package com.qihoo.livecloud.recorder.info;

public class MediaTransportInfo {

	private long bytes_sent;
	private long bytes_dropped;
	private long audio_frames_sent;
	private long audio_frames_dropped;
	private long video_Bframes_sent;
	private long video_Bframes_dropped;
	private long video_Iframes_sent;
	private long video_Iframes_dropped;
	private long video_Pframes_sent;
	private long video_Pframes_dropped;
	private String ip = "";
	private int port;

	public long getBytes_sent() {
		return bytes_sent;
	}

	public long getBytes_dropped() {
		return bytes_dropped;
	}

	public long getAudio_frames_sent() {
		return audio_frames_sent;
	}

	public long getAudio_frames_dropped() {
		return audio_frames_dropped;
	}

	public long getVideo_Bframes_sent() {
		return video_Bframes_sent;
	}

	public long getVideo_Bframes_dropped() {
		return video_Bframes_dropped;
	}

	public long getVideo_Iframes_sent() {
		return video_Iframes_sent;
	}

	public long getVideo_Iframes_dropped() {
		return video_Iframes_dropped;
	}

	public long getVideo_Pframes_sent() {
		return video_Pframes_sent;
	}

	public long getVideo_Pframes_dropped() {
		return video_Pframes_dropped;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}
}
