/*
 * Provides a comment input overlay whose panel slides up from the bottom with a text box, a title,
 * and close and send buttons. show and hiden only start the slide animations; the shared
 * AnimListener finishes the work, raising the keyboard and focusing the box after a slide-in and
 * hiding the keyboard and both views around a slide-out. Send validates the trimmed text and
 * passes it to the listener's submit, and showState reports each finished slide. Callers clear the
 * box with submitFinish and route the back key through back.
 */
package net.dravator.xhgj.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.xhgj.common.KeyboardManager;

import org.drarivel.xnews_international.R;

/**
 * 评论输入
 *
 */
public class UICommentInputView extends FrameLayout implements
        View.OnClickListener {
    private View parentView;
    private EditText etComment;

    private RelativeLayout rlCommentLayout;
    private Animation animbottomOut;
    private Animation animBottomIn;
    /**
     * Set by show and hiden to tell the shared AnimListener which way the panel is sliding.
     */
    private boolean isShow = false;

    private ImageButton ibtnClose;
    private ImageButton ibtnRight;
    private TextView tvTitle;


    public UICommentInputView(Context context) {
        super(context);
        init();
    }

    public UICommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        parentView = mInflater.inflate(R.layout.comment_input_layout, null);
        addView(parentView);
        // The overlay starts hidden, and show acts only while it is GONE.
        parentView.setVisibility(View.GONE);
        ibtnClose = (ImageButton) findViewById(R.id.ibtnClose);
        ibtnClose.setOnClickListener(this);
        ibtnRight = (ImageButton) findViewById(R.id.ibtnRight);
        ibtnRight.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        etComment = (EditText) findViewById(R.id.etComment);
        etComment.addTextChangedListener(new TextListener());
        rlCommentLayout = (RelativeLayout) findViewById(R.id.rlCommentInputLayout);
        animbottomOut = AnimationUtils.loadAnimation(getContext(),
                R.anim.bottom_out);
        // Fill-after keeps the panel at the end position of each slide instead of snapping back.
        animbottomOut.setFillAfter(true);
        animbottomOut.setAnimationListener(new AnimListener());
        animBottomIn = AnimationUtils.loadAnimation(getContext(),
                R.anim.bottom_in);
        animBottomIn.setFillAfter(true);
        animBottomIn.setAnimationListener(new AnimListener());
        // The listener sits on the whole overlay: lifting a finger on it hides the panel, and
        // returning true consumes every touch so views beneath receive none.
        parentView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (v.getId() != R.id.rlCommentInputLayout) {
                        hiden();
                    }
                }
                return true;
            }
        });
    }

    public void setTitle(String title) {
        // A null or empty title keeps the current one.
        if (tvTitle != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    public void setCommentTitle(int id) {
        if (tvTitle != null) {
            tvTitle.setText(id);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibtnClose) {
            hiden();
        } else if (v.getId() == R.id.ibtnRight) {
            String s = etComment.getText().toString().trim();
            // Accepts 1 to 199 characters after trimming: "  hi " is sent as "hi", while blank
            // text or 200 characters shows the error toast and keeps the panel open.
            if (s == null || s.length() < 1 || s.length() >= 200) {
                ToastView.showToast(R.string.commentError);
            } else {
                hidenKeyBoard();
                hiden();
                // There is no null check here, so a listener must be set before the send button
                // can be tapped.
                commentViewVisiableListener.submit(etComment.getText().toString().trim());
            }
        }
    }

    /**
     * Enables the send button only when the text holds something other than whitespace, e.g. "   "
     * leaves it disabled.
     */
    public class TextListener implements TextWatcher {
        private String inputText = "";

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(inputText.trim())) {
                ibtnRight.setClickable(true);
                ibtnRight.setBackgroundResource(R.drawable.send_comment_click);
            } else {
                ibtnRight.setClickable(false);
                ibtnRight.setBackgroundResource(R.drawable.send_comment_disable);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Runs before afterTextChanged for the same edit, so inputText is current when the
            // button state is decided.
            inputText = s.toString();
        }
    }

    private void hidenKeyBoard() {
        KeyboardManager.getStance().hidenSoftKeyboard(getContext(),
                etComment.getWindowToken());
    }

    private void showKeyBoard() {
        KeyboardManager.getStance().showSoftKeyboard(getContext(),
                etComment.getWindowToken());
    }

    public void show() {
        // Guards against a second slide-in while the panel is visible or already sliding in.
        if (parentView.getVisibility() == View.GONE && !isShow) {
            isShow = true;
            rlCommentLayout.startAnimation(animBottomIn);
            parentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Not guarded by visibility; back checks visibility before calling it.
     */
    public void hiden() {
        isShow = false;
        rlCommentLayout.startAnimation(animbottomOut);
    }

    public void submitFinish() {
        etComment.setText("");
    }

    public boolean back() {
        if (parentView.getVisibility() == View.VISIBLE) {
            hiden();
            return true;
        } else {
            return false;
        }
    }

    private class AnimListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation arg0) {
            if (isShow) {
                rlCommentLayout.setVisibility(View.VISIBLE);
            } else {
                // The keyboard goes down as the slide-out begins, before the panel moves.
                hidenKeyBoard();
            }

        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            if (isShow) {
                showKeyBoard();
                // With isShow true this sets it to false, so the flag is cleared after the
                // slide-in and a later show is held off by the overlay still being VISIBLE.
                isShow = !isShow ? true : false;
                if (commentViewVisiableListener != null)
                    commentViewVisiableListener.showState(true);
                etComment.requestFocus();
            } else {
                // Hiding both views lets the next show find the overlay GONE again.
                parentView.setVisibility(View.GONE);
                rlCommentLayout.setVisibility(View.GONE);
                if (commentViewVisiableListener != null)
                    commentViewVisiableListener.showState(false);
            }
        }

    }

    private IcommentViewVisiableListener commentViewVisiableListener;

    public void setCommentViewVisiableListener(
            IcommentViewVisiableListener listener) {
        this.commentViewVisiableListener = listener;
    }

    public boolean isShow() {
        // Visibility stays VISIBLE through the slide-out and becomes GONE only when it ends, so
        // this reads true while hiding.
        return parentView.getVisibility() == View.VISIBLE;
    }

    /**
     * 评论框显示Listener
     *
     */
    public interface IcommentViewVisiableListener {

        public void showState(boolean isShow);

        public void submit(String s);

        public void report(String content);
    }
}
