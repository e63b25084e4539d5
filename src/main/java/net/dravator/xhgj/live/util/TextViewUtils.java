/*
 * Helper that either hides a comment-count TextView or shows it with the formatted count.
 */
package net.dravator.xhgj.live.util;

import android.view.View;
import android.widget.TextView;

/**
 * TextView 工具
 */
public class TextViewUtils {

	/**
	 * 评论数显示：不允许评论时隐藏；允许时显示数量（0 也显示）
	 */
	public static void setCommentUIwithZero(boolean allowComment, int commentCount, TextView textView) {
		// A null view is ignored, so callers may pass an optional view.
		if (textView == null) {
			return;
		}
		if (!allowComment) {
			textView.setVisibility(View.GONE);
			return;
		}
		textView.setVisibility(View.VISIBLE);
		textView.setText(LiveUtils.commentNumberFormter(commentCount));
	}
}
