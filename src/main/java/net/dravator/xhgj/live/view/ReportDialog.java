/*
 * Presents a dialog with a grid of four fixed report reasons and a cancel button, and tells an
 * OnBtnClickListener either which reason was chosen, as text, or that the dialog was cancelled.
 */
package net.dravator.xhgj.live.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import net.dravator.xhgj.live.adapter.ReportDataAdapter;

import org.drarivel.xnews_international.R;

public class ReportDialog extends Dialog implements View.OnClickListener {
    private Button btnCancel;
    private Context context;
    private GridView gridView;
    private ReportDataAdapter reportDataAdapter;
    private ReportDialog.OnBtnClickListener clickListener;

    public ReportDialog(Context context) {
        super(context, R.style.bad_news_dig);
        this.context = context;
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.report_detail_report_dialog_layout, null);
        btnCancel = (Button) mView.findViewById(R.id.btnCancel);
        gridView = (GridView) mView.findViewById(R.id.gridView);

        // Each reason is added with false as its second argument, and the grid shows them in the
        // order they are added.
        reportDataAdapter = new ReportDataAdapter(context);
        reportDataAdapter.addObject("色情暴力", false);
        reportDataAdapter.addObject("营销骚扰", false);
        reportDataAdapter.addObject("政治敏感", false);
        reportDataAdapter.addObject("谣言", false);
        gridView.setAdapter(reportDataAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(clickListener != null){
                    // Concatenating with an empty string turns the adapter item into its String
                    // form; choosing a reason does not close the dialog, which is left to the
                    // listener.
                    clickListener.onItem(reportDataAdapter.getItem(position) + "");
                }
            }
        });
        btnCancel.setOnClickListener(this);
        // The inflated view itself is set as content, so the button and grid found above are the
        // ones displayed.
        super.setContentView(mView);
    }

    @Override
    public void onClick(View view) {
        // Cancel dismisses the dialog and then notifies the listener, if one has been set.
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                if (clickListener != null) {
                    clickListener.cancel();
                }
                break;

        }
    }

    public interface OnBtnClickListener {

        public void onItem(String item);

        public void cancel();
    }

    public void setOnBtnClickListener(ReportDialog.OnBtnClickListener _btnClickListener) {
        this.clickListener = _btnClickListener;
    }
}
