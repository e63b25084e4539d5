/*
 * Binds a flat list of question-and-answer entries to rows of a single layout. A row whose
 * hasreply is "0" shows only the question, plus an answer button that is visible only when the
 * logged-in user's id, or "0" with no user, equals the entry's answeruid. Any other row shows the
 * answerer and a reply text whose "回复@name：" prefix is colored. Taps on the answer button go to
 * AskUserClickListener with the entry and its position.
 */
package net.dravator.xhgj.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.UserEntity;
import net.dravator.xhgj.live.entity.ReportAskItemEntity;
import net.dravator.xhgj.utils.ImageLoaderUtil;
import net.dravator.xhgj.view.CircleImageView;

import org.drarivel.xnews_international.R;

public class ReportDetailAdapter_v4_askJorner extends BaseAdapter {
	private Context context = null;
	private LayoutInflater mInflater = null;
	private List<ReportAskItemEntity> mData = new ArrayList<ReportAskItemEntity>();

	public AskUserClickListener askUserClickListener;

	public ReportDetailAdapter_v4_askJorner(Context context) {
		super();
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public List<ReportAskItemEntity> getListData() {
		return mData;
	}

	/**
	 * With isRefresh the old rows are cleared first, otherwise the new ones are appended; a null
	 * list makes addAll throw.
	 */
	public void setAskData(List<ReportAskItemEntity> _mData, boolean isRefresh) {
		if (isRefresh)
			this.mData.clear();
		this.mData.addAll(_mData);
		this.notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		getItemViewType(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.report_detail_ask_layout, null);
			holder.ivAskUserHead = (CircleImageView) convertView.findViewById(R.id.ivAskUserHead);
			holder.tvAskContent = (TextView) convertView.findViewById(R.id.tvAskContent);
			holder.tvAskUserName = (TextView) convertView.findViewById(R.id.tvAskUserName);

			holder.ivAnswerUserHead = (CircleImageView) convertView.findViewById(R.id.ivAnswerUserHead);
			holder.tvAnswerContent = (TextView) convertView.findViewById(R.id.tvAnswerContent);
			holder.tvAnswerUserName = (TextView) convertView.findViewById(R.id.tvAnswerUserName);
			holder.llAnswer = (LinearLayout) convertView.findViewById(R.id.llAnswer);
			holder.tvAskUser = (TextView) convertView.findViewById(R.id.tvAskUser);
			holder.lineAskInfo = (LinearLayout) convertView.findViewById(R.id.lineAskInfo);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ReportAskItemEntity askItemEntity = (ReportAskItemEntity) getItem(position);
		ImageLoaderUtil.displayImage(context, holder.ivAskUserHead, askItemEntity.getAskuserhead());
		holder.tvAskContent.setText(askItemEntity.getAskcontent());
		holder.tvAskUserName.setText(askItemEntity.getAskusername());
		// Only the exact string "0" counts as unanswered; any other value, null included, takes
		// the answered branch.
		if ("0".equals(askItemEntity.getHasreply())) {
			// Defaults to "0" when no user model exists, so a logged-out viewer sees the button
			// only on entries whose answeruid is "0".
			String userId = "0";
			UserEntity m = UIApplication.getInstance().getUserModel();
			if (null != m) {
				userId = m.getId() + "";
			}
			if (!TextUtils.isEmpty(userId)) {
				if (askItemEntity.getAnsweruid().equals(userId)) {
					holder.tvAskUser.setVisibility(View.VISIBLE);
				} else {
					holder.tvAskUser.setVisibility(View.GONE);
				}
			} else {
				holder.tvAskUser.setVisibility(View.GONE);
			}

			// Hides the answer block and the info line that a recycled answered row may have left
			// visible.
			holder.llAnswer.setVisibility(View.GONE);
			holder.lineAskInfo.setVisibility(View.GONE);
		} else {
			holder.lineAskInfo.setVisibility(View.VISIBLE);
			holder.tvAskUser.setVisibility(View.GONE);
			holder.llAnswer.setVisibility(View.VISIBLE);
			ImageLoaderUtil.displayImage(context, holder.ivAnswerUserHead, askItemEntity.getAnsweruserhead());

			holder.tvAnswerUserName.setText(askItemEntity.getAnswerusername());
			// E.g. asker "ab" and answer "ok" give "回复@ab：ok"; the span runs from 0 to the name
			// length plus 4, covering the three-character prefix, the name and the full-width
			// colon.
			String str = "回复@" + askItemEntity.getAskusername() + "：" + askItemEntity.getAnswercontent();
			SpannableStringBuilder style = new SpannableStringBuilder(str);
			ForegroundColorSpan yellowSeans = new ForegroundColorSpan(Color.parseColor("#ff9900"));// 部分字体颜色设置
			style.setSpan(yellowSeans, 0, askItemEntity.getAskusername().length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.tvAnswerContent.setText(style);
		}

		// The listener is reset on every bind so a recycled row reports its current entry and
		// position.
		holder.tvAskUser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (askUserClickListener != null) {
					askUserClickListener.askUser(askItemEntity, position);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		CircleImageView ivAskUserHead;
		TextView tvAskContent;
		TextView tvAskUserName;
		CircleImageView ivAnswerUserHead;
		TextView tvAnswerContent;
		TextView tvAnswerUserName;
		LinearLayout llAnswer;
		TextView tvAskUser;
		LinearLayout lineAskInfo;
	}

	public void setAskUserClickListener(AskUserClickListener askUserClickListener) {
		this.askUserClickListener = askUserClickListener;
	}

	/**
	 * Called with the tapped entry and its adapter position when the answer button is pressed.
	 */
	public interface AskUserClickListener {
		public void askUser(ReportAskItemEntity askItemEntity, int position);
	}

}
