/*
 * Contract for a text-to-speech engine: initialise it with a context and callback, then speak,
 * pause, resume and stop, and finally release it with destoryTts.
 */
package net.dravator.xhgj.live.v4assist;

import android.content.Context;

public interface TextTrans2Speech {
	void initialTts(Context mContext, Callback callback);
	void speak(String text);
	void pause();
	void resume();
	void stop();
	void destoryTts();

	public interface Callback{
		void onSynthesizeDataArrived(String s, byte[] abData, int progress);

		void onSpeechFinish(String s);

		void onSpeechStart(String s);

		void onSpeechProgressChanged(String s, int progress);

		void onError(String s, int i, String s1);
	}
}
