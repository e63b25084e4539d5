/*
 * Slide-up text input panel with a title, close and send buttons that hands the trimmed comment to
 * an IcommentViewVisiableListener. show() and hiden() start the bottom_in and bottom_out
 * animations. AnimListener completes each transition by switching visibility, the soft keyboard
 * and focus, and by calling showState. The isShow flag tells those callbacks which way the panel
 * is moving, while parentView's visibility decides what show(), back() and isShow() report.
 * Closing through the button or a touch outside the panel also fires cancel, while back() hides
 * the panel without it.
 */
package net.dravator.xhgj.live.view;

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
import net.dravator.xhgj.utils.ViewConstansPointUtil;
import net.dravator.xhgj.view.ToastView;

import org.drarivel.xnews_international.R;

/**
 * 文字评论输入窗口(滑动动画效果)
 */
public class UICommentInputView extends FrameLayout implements View.OnClickListener {

    private RelativeLayout rlCommentLayout;
    private TextView tvTitle;
    private ImageButton ibtnClose, ibtnRight;
    private EditText etComment;

    private IcommentViewVisiableListener commentViewVisiableListener;

    private View parentView;

    /**
     * True from show() until the slide-in ends; hiden() clears it before its animation so
     * AnimListener takes the hide path.
     */
    private boolean isShow = false;

    private Animation animBottomIn;
    private Animation animbottomOut;

    public UICommentInputView(Context context) {
        super(context);
        init();
    }

    public UICommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both overloads skip the update when tvTitle was not found.
     */
    public void setCommentTitle(String title) {
        if (tvTitle != null)
            tvTitle.setText(title);
    }

    public void setCommentTitle(int titleId) {
        if (tvTitle != null)
            tvTitle.setText(titleId);
    }

    public void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and added as a child; the whole panel is set GONE below until
        // show().
        parentView = inflater.inflate(R.layout.comment_input_layout, null);
        addView(parentView);

        parentView.setVisibility(GONE);
        ibtnClose = (ImageButton) findViewById(R.id.ibtnClose);
        ibtnClose.setOnClickListener(this);
        ibtnRight = (ImageButton) findViewById(R.id.ibtnRight);
        ibtnRight.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        etComment = (EditText) findViewById(R.id.etComment);
        etComment.addTextChangedListener(new TextListener());
        rlCommentLayout = (RelativeLayout) findViewById(R.id.rlCommentInputLayout);
        animbottomOut = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
        // setFillAfter keeps the panel at its end position, so it does not snap back to its
        // laid-out place before onAnimationEnd hides it.
        animbottomOut.setFillAfter(true);
        animbottomOut.setAnimationListener(new AnimListener());

        animBottomIn = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
        animBottomIn.setFillAfter(true);
        // Separate listener instances, but both branch on isShow, not on which animation fired.
        animBottomIn.setAnimationListener(new AnimListener());
        FrameLayout alPhaFrameLayout = (FrameLayout) findViewById(R.id.alPhaFrameLayout);
        // Returning true from onTouch consumes every touch on the backdrop, including those that
        // land inside the panel area.
        alPhaFrameLayout.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // a touch outside the input panel closes it and cancels the input
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                        && !ViewConstansPointUtil.checkViewConstansPoint(rlCommentLayout, (int) event.getX(), (int) event.getY())) {
                    hiden();

                    if (commentViewVisiableListener != null) {
                        commentViewVisiableListener.cancel();
                    }

                }

                return true;
            }
        });

    }

    /**
     * Zero or negative heights are ignored. Otherwise the EditText's existing layout params are
     * changed in place and a relayout is requested; for example, 300 makes the box 300 px tall.
     */
    public void setInputEditTextHeight(int height) {
        if (height > 0) {
            etComment.getLayoutParams().height = height;
            requestLayout();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ibtnClose:
            // Close hides the panel and reports cancel; the typed text is kept, since only
            // submitFinish() clears it.
            hiden();
            if (commentViewVisiableListener != null) {
                commentViewVisiableListener.cancel();
            }

            break;
        case R.id.ibtnRight:
            // Blank or whitespace-only text only shows a toast. Otherwise the keyboard is hidden,
            // the slide-out started and the text submitted trimmed again, so " hi " sends "hi";
            // the box keeps it until submitFinish().
            if (!TextUtils.isEmpty(etComment.getText().toString().trim())) {
                hidenKeyBoard();
                hiden();

                if (commentViewVisiableListener != null)
                    commentViewVisiableListener.submit(etComment.getText().toString().trim());
            } else {
                ToastView.showToast("评论不能为空");
            }

            break;
        default:
            break;
        }
    }

    /**
     * Fills the box and puts the cursor after the last character ("abc" puts it at 3); setText
     * also fires TextListener, so the send button follows the new text.
     */
    public void setContent(String content) {
        etComment.setText(content);
        etComment.setSelection(content.length());
    }

    /**
     * Returns the raw untrimmed text, or an empty string when etComment is null.
     */
    public String getContent() {
        return etComment == null ? "" : etComment.getText().toString();
    }

    private void hidenKeyBoard() {
        // 隐藏键盘
        KeyboardManager.getStance().hidenSoftKeyboard(getContext(), etComment.getWindowToken());
    }

    private void showKeyBoard() {
        // 显示键盘
        KeyboardManager.getStance().showSoftKeyboard(getContext(), etComment.getWindowToken());
    }

    public void show() {
        // Ignored if the panel is already visible or a show is under way; isShow is set before
        // startAnimation so that onAnimationStart makes rlCommentLayout visible.
        if (parentView.getVisibility() == GONE && !isShow) {
            isShow = true;
            rlCommentLayout.startAnimation(animBottomIn);
            parentView.setVisibility(VISIBLE);
        }
    }

    /**
     * Only starts the slide-out; the views go GONE when it ends, and no cancel is reported here.
     */
    public void hiden() {
        isShow = false;
        rlCommentLayout.startAnimation(animbottomOut);
    }

    public void submitFinish() {
        etComment.setText("");
    }

    /**
     * Returns true and starts hiding when the panel is visible, and false otherwise so the host
     * handles the back press itself.
     */
    public boolean back() {
        if (parentView.getVisibility() == VISIBLE) {
            hiden();
            return true;
        } else {
            return false;
        }

    }

    /**
     * submit receives trimmed non-blank text, and cancel fires on the close button or an outside
     * touch. showState(true) follows the end of slide-in and showState(false) the end of
     * slide-out.
     */
    public interface IcommentViewVisiableListener {
        void submit(String comment);

        void cancel();

        void showState(boolean isShow);
    }

    private class AnimListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

            // Slide-in needs the panel visible as it starts; slide-out drops the keyboard before
            // the panel moves.
            if (isShow) {
                rlCommentLayout.setVisibility(VISIBLE);
            } else {
                hidenKeyBoard();
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

            if (isShow) {
                showKeyBoard();
                // This branch runs only with isShow true, so it resets the flag to false;
                // afterwards, parentView visibility alone marks the panel as open.
                isShow = !isShow ? true : false;
                if (commentViewVisiableListener != null)
                    commentViewVisiableListener.showState(true);
                etComment.requestFocus();
            } else {
                // The views go GONE only when the slide-out ends, so the panel stays drawn while
                // leaving.
                parentView.setVisibility(GONE);
                rlCommentLayout.setVisibility(GONE);
                if (commentViewVisiableListener != null)
                    commentViewVisiableListener.showState(false);

            }
        }

    }

    public void setCommentViewVisiableListener(IcommentViewVisiableListener commentViewVisiableListener) {
        this.commentViewVisiableListener = commentViewVisiableListener;
    }

    public boolean isShow() {
        // Reports parentView visibility, so unlike the isShow field it stays true during the
        // slide-out.
        return parentView.getVisibility() == VISIBLE ? true : false;
    }

    /**
     * Keeps the send button's clickable state and background in step with whether the box holds
     * non-blank text.
     */
    public class TextListener implements TextWatcher {
        private String inputText = "";

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            inputText = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Whitespace-only text disables the send button, though onClick re-checks the text
            // anyway.
            if (TextUtils.isEmpty(inputText.trim())) {
                ibtnRight.setClickable(false);
                ibtnRight.setBackgroundResource(R.drawable.send_comment_disable);
            } else {
                ibtnRight.setClickable(true);
                ibtnRight.setBackgroundResource(R.drawable.send_comment_click);
            }
        }

    }
}
