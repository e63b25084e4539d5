/*
 * Slide-up reply panel that shows the logged-in user's name and avatar above a text box and passes
 * the trimmed reply to an IcommentViewVisiableListener. show() and hiden() only start the
 * bottom_in and bottom_out animations. AnimListener completes each transition at the animation's
 * start and end: it switches panel visibility, the soft keyboard and focus, and calls the
 * listener's showState. The isShow field tells those callbacks which direction is running, while
 * parentView's visibility is what show(), back() and isShow() test. The caller clears the text
 * with submitFinish() after handling submit.
 */
package net.dravator.xhgj.live.view;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.UserEntity;
import net.dravator.xhgj.common.KeyboardManager;
import net.dravator.xhgj.utils.ImageLoaderUtil;
import net.dravator.xhgj.utils.ViewConstansPointUtil;
import net.dravator.xhgj.view.ToastView;

import org.drarivel.xnews_international.R;

public class UIAskReplyView extends FrameLayout implements View.OnClickListener {

    private RelativeLayout rlCommentLayout;
    private TextView tvUserName, tvName, tvSend, tvCancle;
    private ImageView ivUserHead;
    private EditText etComment;

    /**
     * Receives the trimmed reply when send is tapped, and a showState call after each animation
     * ends.
     */
    private net.dravator.xhgj.view.UICommentInputView.IcommentViewVisiableListener commentViewVisiableListener;

    private View parentView;

    /**
     * True from show() until the slide-in ends, false otherwise; hiden() clears it before starting
     * its animation so AnimListener takes the hide path.
     */
    private boolean isShow = false;

    private Animation animBottomIn;
    private Animation animbottomOut;

    /**
     * Kept for the avatar image loader call in show().
     */
    private Context context;

    public UIAskReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public UIAskReplyView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and then added as a child of this FrameLayout; it is set GONE
        // below, so nothing is drawn until show().
        parentView = inflater.inflate(R.layout.ask_reply_layout, null);
        addView(parentView);
        tvUserName = (TextView) findViewById(R.id.tvAskUserName);
        ivUserHead = (ImageView) findViewById(R.id.ivAskUserHead);
        tvName = (TextView) findViewById(R.id.tvName);

        parentView.setVisibility(GONE);
        tvCancle = (TextView) findViewById(R.id.tvCancle);
        tvCancle.setOnClickListener(this);
        tvSend = (TextView) findViewById(R.id.tvSend);
        tvSend.setOnClickListener(this);
        etComment = (EditText) findViewById(R.id.etComment);
        etComment.addTextChangedListener(new TextListener());

        rlCommentLayout = (RelativeLayout) findViewById(R.id.rlCommentInputLayout);
        animbottomOut = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
        // setFillAfter keeps the panel at the animation's end position, so it does not snap back
        // to its laid-out place before onAnimationEnd sets it GONE.
        animbottomOut.setFillAfter(true);
        animbottomOut.setAnimationListener(new AnimListener());
        animBottomIn = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
        animBottomIn.setFillAfter(true);
        // Each animation gets its own listener instance, but both branch on isShow rather than on
        // which animation fired.
        animBottomIn.setAnimationListener(new AnimListener());

        FrameLayout alPhaFrameLayout = (FrameLayout) findViewById(R.id.alPhaFrameLayout);
        // The backdrop around the panel; onTouch returns true, so every touch on it is consumed
        // and not passed on.
        alPhaFrameLayout.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // a touch outside the input panel closes it
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        && !ViewConstansPointUtil.checkViewConstansPoint(rlCommentLayout, (int) event.getX(), (int) event.getY())) {
                    hiden();
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tvCancle:
            hiden();
            break;
        case R.id.tvSend:
            // Whitespace-only text counts as empty and shows a toast instead of submitting; the
            // text is trimmed again for submit, so "  hi " is sent as "hi".
            if (!TextUtils.isEmpty(etComment.getText().toString().trim())) {
                // The keyboard is hidden and the slide-out started before submit, and the box
                // keeps its text until the caller calls submitFinish().
                hidenKeyBoard();
                hiden();
                commentViewVisiableListener.submit(etComment.getText().toString().trim());

            } else {
                ToastView.showToast("评论不能为空");
            }

            break;
        default:
            break;
        }
    }

    private void hidenKeyBoard() {
        // 隐藏键盘
        KeyboardManager.getStance().hidenSoftKeyboard(getContext(), etComment.getWindowToken());
    }

    private void showKeyBoard() {
        // 显示键盘
        KeyboardManager.getStance().showSoftKeyboard(getContext(), etComment.getWindowToken());
    }

    
    
    /**
     * Shows the name after URL-decoding it as UTF-8, so "a%20b" and "a+b" both display "a b". A
     * malformed escape such as "%zz" throws IllegalArgumentException, which is caught and leaves
     * the previous text. A null name is ignored.
     */
    public void setName(String name){
    	if(tvName != null && name != null){
			try {
				String title = URLDecoder.decode(name, "UTF-8");
				tvName.setText(title);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
    	}
    }
    public void show() {
        // Ignored while the panel is visible or a show is already under way; if the application
        // has no user entity, nothing is shown.
        if (parentView.getVisibility() == GONE && !isShow) {
            UserEntity entity = UIApplication.getInstance().getUserModel();
            if (entity != null) {
                // An empty user name falls back to a fixed default display name.
                if (TextUtils.isEmpty(entity.getUiName()))
                    tvUserName.setText("新华社客户端网友");
                else
                    tvUserName.setText(entity.getUiName());
                ImageLoaderUtil.displayCilceImage(context, ivUserHead, entity.getUiHeadImage(), R.drawable.list_item_big_head_default);
                // isShow must be set before startAnimation so that onAnimationStart makes the
                // panel visible rather than hiding the keyboard.
                isShow = true;
                rlCommentLayout.startAnimation(animBottomIn);
                // parentView becomes visible here, while rlCommentLayout is made visible only in
                // onAnimationStart.
                parentView.setVisibility(VISIBLE);

            }
        }
    }

    /**
     * Only starts the slide-out; parentView turns GONE, and isShow() turns false, when the
     * animation ends.
     */
    public void hiden() {
        isShow = false;
        rlCommentLayout.startAnimation(animbottomOut);
    }

    public void submitFinish() {
        etComment.setText("");
    }

    /**
     * Returns true and starts hiding when the panel is visible, including while a slide-out is
     * already running, and false otherwise so the host handles the back press itself.
     */
    public boolean back() {
        if (parentView.getVisibility() == VISIBLE) {
            hiden();
            return true;
        } else {
            return false;
        }

    }

    private class AnimListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

            // At the start of slide-in the panel is made visible so the animation is drawn; at the
            // start of slide-out the keyboard is dropped first.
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
                // The keyboard, the showState(true) call and focus come only after the slide-in
                // has finished.
                showKeyBoard();
                // This branch runs only when isShow is true, so this sets it back to false; from
                // here on, only parentView's visibility marks the panel as open.
                isShow = !isShow ? true : false;
                if (commentViewVisiableListener != null)
                    commentViewVisiableListener.showState(true);
                etComment.requestFocus();
            } else {
                // Both views go GONE only at the end of slide-out, so the panel stays drawn while
                // it moves off screen.
                parentView.setVisibility(GONE);
                rlCommentLayout.setVisibility(GONE);
                if (commentViewVisiableListener != null)
                    commentViewVisiableListener.showState(false);

            }
        }

    }

    public void setCommentViewVisiableListener(net.dravator.xhgj.view.UICommentInputView.IcommentViewVisiableListener commentViewVisiableListener) {
        this.commentViewVisiableListener = commentViewVisiableListener;
    }

    public boolean isShow() {
        // Unlike the isShow field, this reports parentView visibility, so it is still true while
        // the slide-out runs.
        return parentView.getVisibility() == VISIBLE ? true : false;
    }

    /**
     * Keeps the send button's clickable state, colour and background in step with whether the box
     * holds non-blank text.
     */
    public class TextListener implements TextWatcher {
        private String inputText = "";

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Stores the full new text for afterTextChanged, which runs after this for the same
            // edit.
            inputText = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only text turns the button grey and unclickable, anything else blue and
            // clickable; onClick re-checks the text, so a blank send still only shows the toast.
            if (TextUtils.isEmpty(inputText.trim())) {
                tvSend.setClickable(false);
                tvSend.setTextColor(Color.parseColor("#959595"));
                tvSend.setBackgroundResource(R.drawable.ask_send_desable);
            } else {
                tvSend.setClickable(true);
                tvSend.setTextColor(Color.parseColor("#477ed5"));
                tvSend.setBackgroundResource(R.drawable.ask_send_click);
            }
        }

    }
}
