/*
 * Shows a screen for reporting and replying to comments: a back button, a bottom bar, an
 * expandable comment list, an empty-state view, an alert view and a comment input. onCreate
 * inflates the layout and binds every view to a field through findView. It also receives clicks
 * and the reply and report callbacks of ReportDetailOpratePopWindwo. The static launcherForResult
 * opens any activity class for a result with a slide-in transition.
 */
package net.dravator.xhgj.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import net.dravator.xhgj.live.view.ReportDetailOpratePopWindwo;
import net.dravator.xhgj.live.view.UICommentInputView;
import net.dravator.xhgj.live.view.UINotDataView;
import net.dravator.xhgj.live.view.listviewrefreshview.XExpandableListView;
import net.dravator.xhgj.view.UIAlertView;

import org.drarivel.xnews_international.R;

/**
 * 举报和回复评论Activity
 * */
public class ReportCommentActivity extends FragmentActivity implements View.OnClickListener, ReportDetailOpratePopWindwo.ReportDetailOpratePopClick {

    private ImageButton ivLeftBack;
    private RelativeLayout rlBottomWrapper;
    private LinearLayout llCommentsWrapper;
    private XExpandableListView xExpandableListView;
    private UINotDataView uiNotDataView;
    private UIAlertView alertView;
    private UICommentInputView uiCommentView;


    /**
     * The request code comes from the bundle's "requestCode" int and is 0 when there is no bundle
     * or the key is absent, so the caller's onActivityResult must match that value. The context
     * must be an Activity, or the cast throws ClassCastException. The transition is set right
     * after startActivityForResult so that it applies to this launch.
     */
    public static void launcherForResult(Context context, Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(context, activityClass);
        int requestCode = 0;
        if (bundle != null) {
            intent.putExtras(bundle);
            requestCode = bundle.getInt("requestCode");
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_comment);
        // Must run after setContentView, because findViewById searches the inflated layout and
        // would return null for every field before it.
        findView();
    }


    /**
     * Each cast assumes the view type declared in the layout, so changing a view's type in the XML
     * without changing it here throws ClassCastException at startup.
     */
    private void findView() {
        rlBottomWrapper = (RelativeLayout) findViewById(R.id.rlBottomWrapper);
        ivLeftBack = (ImageButton) findViewById(R.id.ivLeftBack);
        llCommentsWrapper = (LinearLayout) findViewById(R.id.llCommentsWrapper);
        xExpandableListView = (XExpandableListView) findViewById(R.id.xExpandableListView);
        uiNotDataView = (UINotDataView) findViewById(R.id.uiNotDataView);
        uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);
        // This id comes from com.bramerel.ui.R rather than the app's own R.
        alertView = (UIAlertView) findViewById(com.bramerel.ui.R.id.alertView);
    }

    /**
     * Click Event
     * @param arg0
     */
    @Override
    public void onClick(View arg0) {
    }

    /**
     * reply to this comment
     * @param  commentEntity
     */
    @Override
    public void reply(Object commentEntity) {
    }

    /**
     * report this comment
     * @param  commentEntity
     */
    @Override
    public void report(Object commentEntity) {
    }
}
