/*
 * Callback for native player events: integer message codes plus two receivers. onPlayerMsg takes a
 * message id, two long parameters and a data type. onUpdateStatus takes a count, width, height,
 * main and sub play positions, flags, an hw value and a timestamp.
 */
package com.qihoo.jia.play.jinbase;

public interface PlayerCallback{

	/**
	 * Fields declared in an interface are implicitly public static final, so these codes are
	 * constants even without the final keyword.
	 */
	public static int JPLAYER_MSG_OPEN_SUCCESS = 1;
	public static int JPLAYER_MSG_SET_SUCCESS = 2;
	public static int JPLAYER_MSG_OPEN_FAILED = 3;		//connect failed.
	public static int JPLAYER_MSG_SET_FAILED = 4;		//connect success,but subscribe failed.
	public static int JPLAYER_MSG_NORMAL =100;
	public static int JPLAYER_MSG_START_SUCCESS = 10;

	/**
	 * The open, set, start and normal codes above are positive, while every code from here down is
	 * negative.
	 */
	public static int JPLAYER_MSG_STATUS_UPDATE = -996;
	public static int JPLAYER_MSG_VIDEO_SIZE_CHANGE = -995;
	public static int JPLAYER_MSG_VIDEO_RESOLUTION = -998;		//video resolution.
	public static int JPLAYER_MSG_SUBSCRIBE_FAILED 	= -1000;
	public static int JPLAYER_MSG_VIDEO_IS_READY = -999;
	public static int JPLAYER_MSG_ERROR_FORMATNOTSUPPORT = -930;
	
	public static int JPLAYER_MSG_STARTBUFFERING = -950;
	public static int JPLAYER_MSG_STOPBUFFERING = -949;
	public static int JPLAYER_MSG_RECORD_TIMER = -977;
	public static int JPLAYER_MSG_RECORD_ENDSTREAM = -988;
	public static int JPLAYER_MSG_RECORD_INVALID_FILE = -987;
    public static int JPLAYER_MSG_SESSION_CONNECTED = -978;
    public static int JPLAYER_MSG_SESSION_CLOSED = -979;
	public static int JPLAYER_MSG_CONNECT_COMPLETE = -974;
	public static int JPLAYER_MSG_CONNECT_FAILED = -975;
	public static int JPLAYER_MSG_NO_INIT_FAIL = -1001;
	public static int JPLAYER_MSG_BUSY = -899;
	public static int JPLAYER_MSG_AUDIO_IS_SILENT = -997;
	public static int JPLAYER_MSG_RECORD_ERROR = -989;

	public void onPlayerMsg(int player, int msg_id,long param1,long param2,int dataType);
	public void onUpdateStatus(int player,int count,int width,int height,int main_playpos,int sub_playpos,int status_flag,int ext_flag,int hw,int timestamp);
		
}
