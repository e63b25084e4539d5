/*
 * Instance JNI bindings for opening host sessions, video URLs and HLS streams, and for controlling
 * playback, seeking, recording, snapshots, audio codecs and data sending. Most methods take an int
 * player argument. openVideoUrl, openHls and init return an int. init takes the PlayerCallback
 * whose methods receive player messages and status updates.
 */
package com.qihoo.jia.play.jinbase;

public class JPlayer{
	public native void open(String host,String username, String password,String device,int video_max_width, int video_max_height, int fps);

	public native int openVideoUrl(String url);

    public native int openHls(String url, int audio_need, int video_need,int transport_type, int use_timestamp);

	public native void close(int player);
	public native void stop(int player);
	public native int getUseHwDecoder(int player);
	public native void setUseHwDecoderPriority(int player, int hw_first, String hw_mime);
	public native boolean snapshot(int player, String file_name);
    public native boolean beginRecord(int player, String file_name);
    public native long stopRecord(int player);
	public native int pause(int player, int pause);
    public native long position(int player);
    public native int seekTo(int player, int timestamp);
	public native void setMute(int player, boolean mute);
    public native void setAudioDecode(int player, int audio_codec, int audio_info);
	public native void setAudioEncode(int player, int audio_codec, int enable, int bitrate);
    public native void setAudioEncodeWithBitrate(int player,  int audio_codec, int enable, int bitrate, int vad_enable);
	public native int trustPts(int player, int utc_time);
	public native void startLive(int player);
	public native void startRecord(int player,long client_id);
	public native int getLastError(int player);
	public native void setLogPrint(int player, int enable, String file_name);
	public native int init(PlayerCallback cb);
    public native int getRelayInfo(int player);
    public native int getUploadSpeed(int player);
    public native void sendMessage(int player, String data);
    /**
     * The bytes to send come with an explicit stream_size, which is passed to native code
     * separately from the array.
     */
    public native void sendStream(int player,long channel_id, int chan, boolean need_ack, byte[] stream, int stream_size, long uid);
    public native long getPlayPos(int player);
    public native int setPlayPos(int player, long pos);

    public native void setSession(String host,String clientid, String password,String deviceid,int video_max_width, int video_max_height, int fps);

    public native long setStreamMode(int player, int mode);
	static{
		// Loads transport, then jplayer, then playerjni on first use of the class. GL2JNILib also
		// loads the first two, and System.loadLibrary ignores a library that is already loaded.
		System.loadLibrary("transport");
		System.loadLibrary("jplayer");
        System.loadLibrary("playerjni");
	}
	
}
