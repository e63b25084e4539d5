/*
 * A dialog in the report-dialog style that shows four fixed report reasons in a grid above a
 * cancel button. Tapping a reason passes its value to the listener's onItem without closing the
 * dialog; cancel closes it and then notifies the listener. The listener is optional and can be set
 * after construction, since both handlers read it at click time.
 */
package net.dravator.xhgj.view;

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
	
	public interface OnBtnClickListener {
		public void cancel();
		public void onItem(String string);
	}

	private Button btnCancel;
	private OnBtnClickListener clickListener;
	private Context context;
	private GridView gridView;
	private ReportDataAdapter reportDataAdapter;

	public ReportDialog(Context context) {
		super(context, R.style.bad_news_dig);
		this.context = context;
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.report_detail_report_dialog_layout, null);
		btnCancel = (Button) mView.findViewById(R.id.btnCancel);
		gridView = (GridView) mView.findViewById(R.id.gridView);
		reportDataAdapter = new ReportDataAdapter(context);
		// The four labels are added in this order, each with false, and grid positions follow that
		// order.
		reportDataAdapter.addObject("色情暴力", false);
		reportDataAdapter.addObject("营销骚扰", false);
		reportDataAdapter.addObject("政治敏感", false);
		reportDataAdapter.addObject("谣言", false);
		gridView.setAdapter(reportDataAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				if (clickListener != null) {
					// The adapter's item becomes text through String.valueOf, so a null item
					// arrives as the string "null"; the dialog stays open.
					clickListener.onItem(String.valueOf(reportDataAdapter.getItem(pos)));
				}
			}
		});
		btnCancel.setOnClickListener(this);
		super.setContentView(mView);
	}
	
	@Override
	public void onClick(View v) {
		// Cancel dismisses the dialog and then calls the listener's cancel(), if a listener has
		// been set.
		switch (v.getId()) {
		case R.id.btnCancel:
			dismiss();
			if (clickListener != null) {
				clickListener.cancel();
			}
			break;
		default:
			break;
		}
	}

	public void setOnBtnClickListener(OnBtnClickListener _btnClickListener) {
		clickListener = _btnClickListener;
	}

}
