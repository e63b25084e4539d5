/*
 * Feeds an ExpandableListView in which each group is a top-level report comment and its children
 * are the entries of that comment's floor list. Group and child rows are inflated from one of two
 * layout pairs, chosen by the constructor flag, and recycled rows keep their looked-up views in a
 * holder stored as the view tag. Both row kinds go through setLoveBusiness, which formats the like
 * count, shows the like state and passes taps to a LoveClickListener. Data enters through setData,
 * addHeaderData, addFooterData or setData2FirstPosition; each ignores a null or empty list and
 * otherwise refreshes the list.
 */
package net.dravator.xhgj.live.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.dravator.xhgj.bean.ReportCommentEntity;
import net.dravator.xhgj.live.entity.NewsEntity;
import net.dravator.xhgj.live.webservice.AppConstant;
import net.dravator.xhgj.utils.ImageLoaderUtil;
import net.dravator.xhgj.view.CircleImageView;

import org.drarivel.xnews_international.R;

/**
 * 调查报评论adapter
 *
 */
public class ReportCommentAdapter extends BaseExpandableListAdapter {
	/**
	 * Receives add and cancel callbacks from like taps; stays null unless set while showLove is
	 * true.
	 */
	private LoveClickListener loveClickListener = null;
	private String userId = "0";
	/**
	 * When false, the like count and button are hidden and setLoveClickListener drops any listener
	 * it is given.
	 */
	private boolean showLove = true;// 是否显示赞
	private boolean showFloors = true;// 是否显示楼层
	/**
	 * Read only when a group row is first inflated, so recycled rows keep whatever news-source
	 * views were looked up at that time.
	 */
	private boolean showNewsSrc = false;// 是否显示新闻来源
	private NewsEntity newsEntity = null;
	private Set<String> readSubmitSet = null;
	/**
	 * True selects the report_detail_* layouts and false the *_big_size_* layouts, for both group
	 * and child rows.
	 */
	private boolean isFromSceneModel = false;
	private LayoutInflater inflater;
	/**
	 * Public and also returned by getListData, so changes made through either reach the adapter
	 * without notifyDataSetChanged being called.
	 */
	public List<ReportCommentEntity> listData = new ArrayList<ReportCommentEntity>();
	private DecimalFormat dfOne;
	private Context mContext;

	public ReportCommentAdapter(Context context, boolean isFromSceneModel) {
		inflater = LayoutInflater.from(context);
		this.isFromSceneModel = isFromSceneModel;
		this.mContext = context;
		// Gives the scaled like count exactly one decimal, e.g. 12345 likes become "12.3" before
		// the unit suffix is added.
		dfOne = new DecimalFormat("0.0");
	}

	public void setNewsEntity(NewsEntity newsEntity) {
		this.newsEntity = newsEntity;
		// Each non-null entity gets a fresh empty set; a null entity leaves any earlier set in
		// place.
		if (newsEntity != null)
			readSubmitSet = new HashSet<String>();
	}

	/**
	 * Replaces the whole contents with list; because null or empty input returns early, this
	 * cannot be used to clear the adapter.
	 */
	public void setData(List<ReportCommentEntity> list) {
		if (list == null || list.size() == 0)
			return;
		if (listData != null) {
			listData.clear();
		}
		listData.addAll(list);
		notifyDataSetChanged();
	}

	public List<ReportCommentEntity> getListData() {
		return listData;
	}

	/**
	 * Inserts list at index 0 in its own order, pushing the existing rows down.
	 */
	public void addHeaderData(List<ReportCommentEntity> list) {
		if (list == null || list.size() == 0)
			return;
		listData.addAll(0, list);
		notifyDataSetChanged();
	}

	public void addFooterData(List<ReportCommentEntity> list) {
		if (list == null || list.size() == 0)
			return;
		listData.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Behaves the same as addHeaderData.
	 */
	public void setData2FirstPosition(List<ReportCommentEntity> list) {
		if (list == null || list.size() == 0)
			return;
		listData.addAll(0, list);
		notifyDataSetChanged();
	}

	// /////////////////////////////////////////////////////////
	// implements ExpandableListAdapter///////////////////////
	@Override
	public int getGroupCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Child count is the size of the group's floor list, or 0 when that list is null.
		return listData == null
				|| listData.get(groupPosition).getFloor() == null ? 0
				: listData.get(groupPosition).getFloor().size();
	}

	@Override
	public ReportCommentEntity getGroup(int groupPosition) {
		return listData == null ? null : listData.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return listData == null ? null : listData.get(groupPosition).getFloor()
				.get(childPosition) == null ? null : listData
				.get(groupPosition).getFloor().get(childPosition);
	}

	/**
	 * Ids are plain positions and hasStableIds reports false, so ids shift whenever rows are
	 * inserted at the front.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final ReportCommentEntity bean = getGroup(groupPosition);
		GroupViewHolder groupViewHolder = null;
		if (convertView == null) {
			groupViewHolder = new GroupViewHolder();
			// Both layouts must contain every id looked up below, since the holder fields are read
			// without null checks.
			if (isFromSceneModel)
				convertView = inflater.inflate(
						R.layout.report_detail_comment_layout, null);
			else
				convertView = inflater.inflate(
						R.layout.report_detail_comment_big_size_layout, null);
			groupViewHolder.ivCommentUserHead = (CircleImageView) convertView
					.findViewById(R.id.ivCommentUserHead);
			groupViewHolder.tvCommnetUserName = (TextView) convertView
					.findViewById(R.id.tvCommnetUserName);
			groupViewHolder.tvCommentDate = (TextView) convertView
					.findViewById(R.id.tvCommentDate);
			groupViewHolder.tvCommentContent = (TextView) convertView
					.findViewById(R.id.tvCommentContent);
			groupViewHolder.tvClassic = (TextView) convertView
					.findViewById(R.id.tvClassic);
			groupViewHolder.tvShowFull = (TextView) convertView
					.findViewById(R.id.tvDisplayFull);
			if (showNewsSrc) {
				groupViewHolder.rlNewsSrc = (RelativeLayout) convertView
						.findViewById(R.id.rlNewsSrc);
				groupViewHolder.ivNewsSrc = (ImageView) convertView
						.findViewById(R.id.ivNewsSrc);
				groupViewHolder.tvNewsSrcTitle = (TextView) convertView
						.findViewById(R.id.tvNewsSrcTitile);
			}
			groupViewHolder.tvLove = (TextView) convertView
					.findViewById(R.id.tvLoveCount);
			groupViewHolder.ivLoveAdd = (ImageView) convertView
					.findViewById(R.id.ivLove);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		// With a null bean the recycled view keeps the contents of whatever row it showed before.
		if (bean != null) {

			final GroupViewHolder holder = groupViewHolder;

			// A missing photo URL is passed as an empty string along with the default avatar
			// resource.
			ImageLoaderUtil.displayImage(mContext,
					groupViewHolder.ivCommentUserHead,
					(!TextUtils.isEmpty(bean.getPhotourl())) ? bean
							.getPhotourl() : "", R.drawable.iv_user_default);

			// An empty nickname is replaced by a fixed fallback name.
			if (TextUtils.isEmpty(bean.getNickname()))
				groupViewHolder.tvCommnetUserName.setText("新华国际客户端网友");
			else
				groupViewHolder.tvCommnetUserName.setText(bean.getNickname());
			groupViewHolder.tvCommentDate.setText(bean.getCommentdate());
			groupViewHolder.tvCommentContent.setText(bean.getComment());
			setLoveBusiness(holder.ivLoveAdd, holder.tvLove, bean);
			// The badge shows only when isClassic is exactly 1.
			if (bean.getIsClassic() == 1) {
				groupViewHolder.tvClassic.setVisibility(View.VISIBLE);
			} else {
				groupViewHolder.tvClassic.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * 点赞业务
	 *
	 * @param ivLove
	 * @param tvLoveCount
	 * @param bean
	 */
	private void setLoveBusiness(final ImageView ivLove,
			final TextView tvLoveCount, final ReportCommentEntity bean) {

		if (showLove) {
			// Above 10000 the count is divided by 10000 with the 万 suffix, above 1000 it is
			// divided by 1000 with "k", otherwise it is shown as is; e.g. 2500 gives "2.5k" and
			// exactly 10000 gives "10.0k".
			if (bean.getGood() > 10000)
				tvLoveCount.setText(dfOne.format(bean.getGood() / 10000f)
						+ "万");
			else if (bean.getGood() > 1000)
				tvLoveCount
						.setText(dfOne.format(bean.getGood() / 1000f) + "k");
			else
				tvLoveCount.setText(bean.getGood() + "");
			ivLove.setImageResource((bean.getTag() == AppConstant.LOVE_STATE.DONE
					.getValue()) ? R.drawable.comment_up_select
					: R.drawable.comment_up_normal);

			// An entry bound in the DONE state gets no click listener, so a like shown as done
			// cannot be undone from this row.
			if (bean.getTag() == AppConstant.LOVE_STATE.DONE.getValue()) {
				ivLove.setOnClickListener(null);
			} else {
				// The current state is kept on the view tag so that onClick can read it back and
				// toggle it.
				ivLove.setTag(bean.getTag());
				ivLove.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Flips between DONE and NOT, updates the icon, and then calls addLove or
						// cancelLove to match the new state.
						int tag = Integer.valueOf(v.getTag().toString());
						if (tag == AppConstant.LOVE_STATE.DONE.getValue())
							tag = AppConstant.LOVE_STATE.NOT.getValue();
						else
							tag = AppConstant.LOVE_STATE.DONE.getValue();
						((ImageView) v)
								.setImageResource((tag == AppConstant.LOVE_STATE.DONE
										.getValue()) ? R.drawable.comment_up_select
										: R.drawable.comment_up_normal);
						if (tag == AppConstant.LOVE_STATE.DONE.getValue()) {
							if (null != loveClickListener) {
								// Sends the comment id and docid as strings, plus the comment
								// text, to the listener.
								loveClickListener.addLove(bean.getId() + "",
										bean.getDocid() + "", bean.getComment());
							}

						} else {
							if (null != loveClickListener) {
								loveClickListener.cancelLove(bean.getId() + "",
										bean.getDocid() + "");
							}
						}
						// Stores the new state so that the next tap toggles it back.
						v.setTag(tag);
						// Disables the button for 1000 ms to block rapid repeated taps; the
						// Handler posts to the looper of the thread running onClick.
						v.setClickable(false);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								ivLove.setClickable(true);
							}
						}, 1000);
					}
				});
			}
		} else {
			tvLoveCount.setVisibility(View.GONE);
			ivLove.setVisibility(View.GONE);
		}
	}

	/**
	 * Caches the group row's views; the news-source fields are filled only when showNewsSrc was
	 * true at inflation.
	 */
	class GroupViewHolder {
		CircleImageView ivCommentUserHead;
		TextView tvCommnetUserName;
		TextView tvCommentDate;
		TextView tvCommentContent;
		TextView tvLove;
		TextView tvClassic;
		ImageView ivLoveAdd;
		RelativeLayout rlNewsSrc;
		ImageView ivNewsSrc;
		TextView tvNewsSrcTitle;
		TextView tvShowFull;
	};

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if (convertView == null) {
			holder = new ChildViewHolder();
			if (isFromSceneModel)
				convertView = inflater.inflate(
						R.layout.report_detail_child_item_layout, null);
			else
				convertView = inflater.inflate(
						R.layout.report_detail_child_big_size_layout, null);
			holder.tvReplyContent = (TextView) convertView
					.findViewById(R.id.tvReplyContent);
			holder.tvReplyUserName = (TextView) convertView
					.findViewById(R.id.tvReplyUserName);
			holder.tvFloor = (TextView) convertView.findViewById(R.id.tvFloor);
			holder.llLine = (View) convertView.findViewById(R.id.llLine);
			holder.line_comment_bg = (RelativeLayout) convertView
					.findViewById(R.id.line_comment_bg);
			holder.rlBtnMore = (RelativeLayout) convertView
					.findViewById(R.id.rlBtnMore);
			holder.tvLove = (TextView) convertView
					.findViewById(R.id.tvLoveCount);
			holder.ivLoveAdd = (ImageView) convertView.findViewById(R.id.ivLove);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		final Object object = getChild(groupPosition, childPosition);
		// Background depends on the child's place in the floor list: a lone child gets the
		// standalone background, the first gets the top one with a divider, the last gets the
		// bottom one with no divider, and middle ones get the center background with a divider
		// unless isMissFloorDivider is set.
		if (getChildrenCount(groupPosition) <= 1) {
			holder.llLine.setVisibility(View.GONE);
			holder.line_comment_bg.setBackgroundResource(R.drawable.comment_child_item_bg);
		} else if (childPosition == 0) {
			holder.llLine.setVisibility(View.VISIBLE);
			holder.line_comment_bg.setBackgroundResource(R.drawable.comment_top_item_bg);
		} else if (childPosition == getChildrenCount(groupPosition) - 1) {
			holder.llLine.setVisibility(View.GONE);
			holder.line_comment_bg.setBackgroundResource(R.drawable.comment_button_item_bg);
		} else {
			holder.llLine.setVisibility(View.VISIBLE);
			holder.line_comment_bg.setBackgroundResource(R.drawable.comment_center_item_bg);
			if (object instanceof ReportCommentEntity) {
				if (((ReportCommentEntity) object).isMissFloorDivider())
					holder.llLine.setVisibility(View.GONE);
				else
					holder.llLine.setVisibility(View.VISIBLE);
			}
		}

		// A child that is not a ReportCommentEntity, including null, hides the reply body and
		// shows the "more" button instead.
		if (object instanceof ReportCommentEntity) {
			ReportCommentEntity reportCommentEntity = (ReportCommentEntity) object;
			if (TextUtils.isEmpty(reportCommentEntity.getNickname())) {
				holder.tvReplyUserName.setVisibility(View.GONE);
			} else {
				holder.tvReplyUserName.setVisibility(View.VISIBLE);
				holder.tvReplyUserName.setText(reportCommentEntity.getNickname());
			}
			holder.tvReplyContent.setText(reportCommentEntity.getComment());
			// Appends the floor suffix to the number, e.g. 3 gives "3楼".
			holder.tvFloor.setText(reportCommentEntity.getFloorNumber() + "楼");
			holder.rlBtnMore.setVisibility(View.GONE);
			holder.line_comment_bg.setVisibility(View.VISIBLE);
			this.setLoveBusiness(holder.ivLoveAdd, holder.tvLove,
					(ReportCommentEntity) object);
		} else {
			holder.rlBtnMore.setVisibility(View.VISIBLE);
			holder.line_comment_bg.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private final class ChildViewHolder {
		private TextView tvReplyContent;
		private TextView tvReplyUserName;
		private TextView tvFloor;
		private View llLine;
		private RelativeLayout line_comment_bg;
		private RelativeLayout rlBtnMore;
		TextView tvLove;
		ImageView ivLoveAdd;
	};

	public LoveClickListener getLoveClickListener() {
		return loveClickListener;
	}

	/**
	 * Ignored while showLove is false, so like taps then have no receiver.
	 */
	public void setLoveClickListener(LoveClickListener loveClickListener) {
		if (showLove)
			this.loveClickListener = loveClickListener;
	}

	/**
	 * Implemented by the screen that performs the like requests; both ids arrive as strings built
	 * from the entity.
	 */
	public interface LoveClickListener {
		public void addLove(String id, String commentid, String content);

		public void cancelLove(String id, String commentid);
	}

	public boolean isShowFloors() {
		return showFloors;
	}

	public void setShowFloors(boolean showFloors) {
		this.showFloors = showFloors;
	}

	public boolean isShowNewsSrc() {
		return showNewsSrc;
	}

	public void setShowNewsSrc(boolean showNewsSrc) {
		this.showNewsSrc = showNewsSrc;
	}
}
