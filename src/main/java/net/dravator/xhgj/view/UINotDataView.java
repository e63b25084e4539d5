/*
 * Shows a placeholder for an empty or failed load, with an image and "tap to reload" text, and
 * turns a tap into a delayed reload request. The view starts GONE; show() resets it to the reload
 * state and makes it visible. A tap while enabled, with a listener set, swaps in the progress bar,
 * changes the text to loading and calls load() 400 ms later. The caller hides the view again with
 * gone() or closeProcessBar().
 */
package net.dravator.xhgj.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.drarivel.xnews_international.R;

public class UINotDataView extends FrameLayout {

	private ImageView loadImg;
	private ProgressBar processBar;
	private TextView tvLoading;
	private View llLoading;
	private IClickLoadListener clickLoadListener;
	/**
	 * Gates tap-to-reload. disableDataView stores its argument as given, so passing false turns
	 * taps off.
	 */
	private boolean enable = true;
	private TextView loadText;
	private final int ATIME = 300;
	private Context mcContext;

	public UINotDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		// The context is stored after init(), which is safe only because it is first read in the
		// click handler and in show(), and both run later.
		mcContext = context;
	}

	public void init(final Context context) {

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View parentView = mInflater.inflate(R.layout.not_data_layout, null);
		loadImg = (ImageView) parentView.findViewById(R.id.loadImg);
		processBar = (ProgressBar) parentView.findViewById(R.id.processBar);
		llLoading = parentView.findViewById(R.id.llLoading);
		tvLoading = (TextView) parentView.findViewById(R.id.tvLoading);
		loadText = (TextView) parentView.findViewById(R.id.tvClickLoad);
		parentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickLoadListener != null && enable) {
					setLoading();
					loadImg.setVisibility(View.GONE);
					loadText.setText(mcContext.getString(R.string.loading));
					// The delay lets the loading state appear before load() runs; the runnable is
					// posted on this view.
					postDelayed(new Runnable() {

						@Override
						public void run() {
							clickLoadListener.load();
						}
					}, 400);
				}
			}
		});
		this.addView(parentView);
		// Hidden until show() is called.
		gone();
	}

	private void setLoading() {
		llLoading.setVisibility(View.GONE);
		processBar.setVisibility(View.VISIBLE);
	}

	public void setNoDataImg(int id) {
		loadImg.setImageResource(id);
	}

	public void setNodataTxt(String str) {
		loadText.setText(str);
	}

	public void disableDataView(boolean isEnable) {
		this.enable = isEnable;
	}

	public boolean isEnableDataView() {
		return enable;
	}

	public void setText(String text) {
		loadText.setText(text);
	}

	public void setText(int resid) {
		loadText.setText(resid);
	}

	public void closeProcessBar() {
		llLoading.setVisibility(View.GONE);
		processBar.setVisibility(View.GONE);
	}

	public void show() {
		processBar.setVisibility(View.GONE);
		llLoading.setVisibility(View.GONE);
		loadImg.setVisibility(View.VISIBLE);
		loadText.setVisibility(View.VISIBLE);
		loadText.setText(mcContext.getString(R.string.notdata_text_reload));
		setVisibility(View.VISIBLE);
	}

	public void gone() {
		setVisibility(View.GONE);
	}

	int count = 0;
	// Cycles the "Loading" dots and re-posts itself every ATIME ms
	Handler handle = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			count++;
			switch (count) {
			case 1:
				tvLoading.setText("Loading.");
				break;
			case 2:
				tvLoading.setText("Loading..");
				break;
			case 3:
				tvLoading.setText("Loading...");
				break;
			default:
				count = 0;
				break;
			}
			handle.sendEmptyMessageDelayed(0, ATIME);

		}
	};

	public void setClickLoadListener(IClickLoadListener clickLoadListener) {
		this.clickLoadListener = clickLoadListener;
	}

	public interface IClickLoadListener {
		public void load();
	}
}
