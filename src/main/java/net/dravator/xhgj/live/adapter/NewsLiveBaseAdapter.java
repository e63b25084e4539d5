/*
 * Feeds a list view with live-event rows, choosing one of eight row layouts for each entry from
 * its scene state, display-image flag and showtype code. Entries sit in one list that
 * setNewEntities replaces or extends. getView hands off to getItemView, which inflates a layout
 * through initConvertView when no recycled row is passed and then binds the entry with the binder
 * for that type. Each inflated row carries a LiveHolder tag that holds only the views its layout
 * contains, so the binders and showReportTitleInfo depend on the row type to know which holder
 * fields are set. Image sizes are worked out once from the screen width in the constructor and
 * reused by the picture, video and report binders.
 */
package net.dravator.xhgj.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbViewUtil;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.bean.LiveEntity;
import net.dravator.xhgj.bean.LiveReportEntity;
import net.dravator.xhgj.live.entity.NewsEntity;
import net.dravator.xhgj.live.entity.NewsServiceEntity;
import net.dravator.xhgj.live.util.ScreenSize;
import net.dravator.xhgj.live.view.GroupGridPagesView;
import net.dravator.xhgj.live.webservice.HttpRequestHelper;
import net.dravator.xhgj.utils.ImageLoaderUtil;

import org.drarivel.xnews_international.R;

public class NewsLiveBaseAdapter extends BaseAdapter {
	/**
	 * Row type ids returned by getItemViewType and used as the switch keys in getItemView and
	 * initConvertView; they must stay within 0 to getViewTypeCount() - 1.
	 */
	private static final int TITLE = 0;
	private static final int SERVICE = 1;
	private static final int LIVE_PIC = 2;
	private static final int LIVE_VOD = 3;
	private static final int LIVE_VOICE = 4;
	private static final int LIVE_TXT = 5;
	private static final int LIVE_REPORT = 6;
	private static final int LIVE_COVER = 7;

	/**
	 * Pixel sizes for images, filled once by the constructor: full row width, half and third
	 * widths with a gap between slots, the gap itself, and a 16:9 height for the full width.
	 */
	private int width_one = 0;
	private int width_two = 0;
	private int width_three = 0;
	private int width_padding = 0;
	private int height_one = 0;

	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Type of the most recently inflated row; it is written only when a new view is inflated, not
	 * when a recycled one is reused.
	 */
	protected int lastType = -1;
	/**
	 * Backing list for getCount and getItem; it is created here, and setNewEntities only clears
	 * and refills it in place.
	 */
	private ArrayList<LiveEntity> entities = new ArrayList<LiveEntity>();
	protected boolean isNoImgMode = false;

	/**
	 * Content width is the screen width minus 26dp. For example, if 1dp converts to 3px on a
	 * 1080px screen: width_one = 1080 - 78 = 1002, width_padding = 3, width_two = 999 / 2 = 499,
	 * width_three = 996 / 3 = 332, height_one = (int)(1002 * 9 / 16d) = 563.
	 */
	public NewsLiveBaseAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		width_padding = (int) AbViewUtil.dip2px(context, 1);
		width_one = ScreenSize.getDisplay(context).getWidth() - (int) AbViewUtil.dip2px(context, 26);
		// Half and third widths subtract one or two gaps first, so two or three slots plus their
		// gaps fit within width_one; integer division drops any leftover pixel.
		width_two = (width_one - width_padding) / 2;
		width_three = (width_one - width_padding * 2) / 3;
		height_one = (int) (width_one * 9 / 16d);
	}

	/**
	 * flag true replaces the current rows and flag false appends. A null or empty list is ignored
	 * entirely, with no clear and no refresh, so an empty result cannot be used to empty the list.
	 */
	public void setNewEntities(List<LiveEntity> newEntities, boolean flag) {

		if (newEntities != null && newEntities.size() > 0) {
			if (flag) {
				if (entities != null) {
					entities.clear();
					entities.addAll(newEntities);
				}
			} else {
				entities.addAll(newEntities);
			}
			// Refreshes only when rows were added, which makes the list view call getView again
			// for visible positions.
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return entities == null ? 0 : entities.size();
	}

	/**
	 * The list view recycles views per type, so this count has to be greater than the largest type
	 * id (LIVE_COVER = 7).
	 */
	@Override
	public int getViewTypeCount() {
		return 8;
	}

	/**
	 * Checks run in order, and the first match wins. Any entry with scenestate 1, isDisplayImage 1
	 * or showtype 6000 becomes a cover row whatever its showtype, so showtype 6002 with scenestate
	 * 1 is drawn as a cover and not as a picture row. Codes that match nothing, and null entries,
	 * fall back to TITLE (0).
	 */
	@Override
	public int getItemViewType(int position) {
		int type = 0;
		LiveEntity entity = getItem(position);
		if (entity == null)
			return type;

		// The first test goes through getters while the later tests read the showtype field
		// directly.
		if (entity.getScenestate() == 1 || entity.getIsDisplayImage() == 1 || entity.getShowtype() == 6000) {
			type = LIVE_COVER;
		} else if (entity.showtype == 6001 || entity.showtype == 6004 || entity.showtype == 6006) {
			type = LIVE_VOICE;
		} else if (entity.showtype == 6002) {
			type = LIVE_PIC;
		} else if (entity.showtype == 6003 || entity.showtype == 6005) {
			type = LIVE_VOD;
		} else if (entity.showtype == 6007) {
			type = LIVE_REPORT;
		} else if (entity.showtype == 3014) {
			type = SERVICE;
		}
		return type;
	}

	/**
	 * Indexes the list directly, so a position outside 0 to getCount() - 1 throws instead of
	 * returning null.
	 */
	@Override
	public LiveEntity getItem(int position) {
		return entities == null ? null : entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		return getItemView(position, convertView);
	}

	/**
	 * The list view passes a convertView only from the same type bucket, which makes it safe to
	 * reuse the view and cast its tag to LiveHolder for that type. Every bound field has to be
	 * reset on each call, because the recycled holder still shows the previous entry.
	 */
	public View getItemView(int position, View convertView) {
		int type = getItemViewType(position);
		View view = null;
		if (convertView == null) {
			lastType = type;
			view = initConvertView(type);
		} else {
			view = convertView;
		}
		// SERVICE rows fall to default and are not bound here; their view has no LiveHolder tag,
		// so casting one in a new case would fail. LIVE_TXT also has no case, though
		// initConvertView can build a view for it.
		switch (type) {

		case TITLE:
			itemNewsTitleView(getItem(position), (LiveHolder) view.getTag());
			break;
		case LIVE_PIC:
			itemLivePic(getItem(position), (LiveHolder) view.getTag(), position);
			break;
		case LIVE_VOD:
			itemLiveVideo(getItem(position), (LiveHolder) view.getTag(), position);
			break;
		case LIVE_VOICE:
			itemLiveTxtVoice(getItem(position), (LiveHolder) view.getTag(), position);
			break;
		case LIVE_REPORT:
			itemLiveReport(getItem(position), (LiveHolder) view.getTag(), position);
			break;
		case LIVE_COVER:
			itemLiveCover(getItem(position), (LiveHolder) view.getTag(), position);
			break;

		default:
			break;
		}
		return view;
	}

	/**
	 * Sets the status label, tag background and icon for scene states 3 (review), 2 (live) and 1
	 * (preview). Any other state leaves whatever the recycled row showed before. Each holder field
	 * is null-checked because the voice, picture, video and report layouts each fill a different
	 * subset of LiveHolder.
	 */
	private void showReportTitleInfo(LiveHolder holder, LiveEntity entity) {
		holder.tvXcTitle.setText(entity.topic);
		if (entity != null) {
			// txPreTime is hidden first and only the preview branch shows it again, so a recycled
			// row never keeps a preview time for a live or review entry.
			if (holder.txPreTime != null)
				holder.txPreTime.setVisibility(View.GONE);
			int scenestate = entity.scenestate;
			if (scenestate == 3) {
				if (holder.tvXianChangStatus != null)
					holder.tvXianChangStatus.setText("回顾");
				if (holder.rlLiveTypeLayout != null)
					holder.rlLiveTypeLayout.setBackgroundResource(R.drawable.iv_xianchang_review_tag_bg);
				if (holder.ivLiveType != null)
					holder.ivLiveType.setImageResource(R.drawable.iv_xianchang_review_tag);
				if (holder.vXianchangBottomLine != null)
					holder.vXianchangBottomLine.setVisibility(View.VISIBLE);
				// In the report layout this holder field and tvXianChangTime point to the same
				// view, so the binder that runs afterwards may overwrite or hide this release
				// date.
				if (holder.tvXianChangPrepareTime != null)
					holder.tvXianChangPrepareTime.setText(entity.releasedate);
			} else if (scenestate == 2) {
				if (holder.tvXianChangStatus != null)
					holder.tvXianChangStatus.setText("直播中");
				if (holder.rlLiveTypeLayout != null)
					holder.rlLiveTypeLayout.setBackgroundResource(R.drawable.iv_xianchang_live_tag_bg);
				if (holder.ivLiveType != null)
					holder.ivLiveType.setImageResource(R.drawable.iv_xianchang_living_tag);
				if (holder.vXianchangBottomLine != null)
					holder.vXianchangBottomLine.setVisibility(View.VISIBLE);
				if (holder.tvXianChangPrepareTime != null)
					holder.tvXianChangPrepareTime.setText(entity.releasedate);
			} else if (scenestate == 1) {
				if (holder.tvXianChangStatus != null)
					holder.tvXianChangStatus.setText("预告");
				if (holder.rlLiveTypeLayout != null)
					holder.rlLiveTypeLayout.setBackgroundResource(R.drawable.iv_xianchang_prepare_tag_bg);
				if (holder.ivLiveType != null)
					holder.ivLiveType.setImageResource(R.drawable.iv_xianchang_prepare_tag);
				if (holder.vXianchangBottomLine != null)
					holder.vXianchangBottomLine.setVisibility(View.VISIBLE);
				// Only previews show the release date in txPreTime; the other states write it into
				// tvXianChangPrepareTime, which is set only by the report layout.
				if (holder.txPreTime != null) {
					holder.txPreTime.setVisibility(View.VISIBLE);
					holder.txPreTime.setText(entity.releasedate);
				}
			}
		}
	}

	/**
	 * Inflates with a null parent, so root layout params from the XML are not applied. Each row
	 * gets a fresh LiveHolder stored as the view tag. A type with no branch returns null.
	 */
	public View initConvertView(int type) {
		View view = null;

		if (type == LIVE_COVER) {
			view = initLiveCoverView(type, view, new LiveHolder());
		} else if (type == TITLE) {
			// Title rows bind only the title and the "more" text view.
			view = mInflater.inflate(R.layout.list_item_classify_layout, null);
			LiveHolder holder = new LiveHolder();
			holder.tvXcTitle = (TextView) view.findViewById(R.id.tvTitle);
			holder.tvClassifyMore = (TextView) view.findViewById(R.id.tvClassifyMore);
			view.setTag(holder);
		} else if (type == SERVICE) {
			// The service grid view is returned without a tag, and its item callback is the only
			// behaviour attached to it here.
			GroupGridPagesView mGroupGridPagesView = (GroupGridPagesView) mInflater.inflate(
					R.layout.list_item_service_layout, null);
			mGroupGridPagesView.setGridViewOnitemListener(new GroupGridPagesView.IGridViewOnitemListener() {

				@Override
				public void callBackList(NewsServiceEntity newsServiceEntity) {
					if (newsServiceEntity != null) {
						String url = newsServiceEntity.getUrl();
						if (!TextUtils.isEmpty(url)) {
							// Shared request parameters are joined with "&" when the URL already
							// has a query string and with "?" otherwise; for example "page?id=1"
							// gets "&" and "page" gets "?". A null or empty URL is left unchanged.
							if (url.contains("?")) {
								url += ("&" + HttpRequestHelper.getInstance().publicParams(""));
							} else {
								url += ("?" + HttpRequestHelper.getInstance().publicParams(""));
							}
						}
					}
				}
			});
			view = mGroupGridPagesView;
		} else if (type == LIVE_PIC) {
			view = initLivePicView(type, view, new LiveHolder());
		} else if (type == LIVE_VOD) {
			view = initLiveVideoView(type, view, new LiveHolder());
		} else if (type == LIVE_VOICE) {
			view = initLiveTxtVoiceView(type, view, new LiveHolder());
		} else if (type == LIVE_TXT) {
			view = initLiveTxtVoiceView(type, view, new LiveHolder());
		} else if (type == LIVE_REPORT) {
			view = initLiveReportView(type, view, new LiveHolder());
		}

		return view;
	}

	/**
	 * Cover rows use the 8:3 layout with one image slot plus the title, status, time and summary
	 * views.
	 */
	private View initLiveCoverView(int type, View view, LiveHolder holder) {
		view = mInflater.inflate(R.layout.list_item_news_live_8_3, null);
		holder.tvXcTitle = (TextView) view.findViewById(R.id.tvXcTitle);
		holder.tvXianChangTime = (TextView) view.findViewById(R.id.tvXianChangTime);
		holder.imgArr[0] = (ImageView) view.findViewById(R.id.ivXianChangPictureOne);

		holder.rlLiveTypeLayout = (RelativeLayout) view.findViewById(R.id.rlLiveTypeLayout);
		holder.ivLiveType = (ImageView) view.findViewById(R.id.ivLiveType);

		holder.tvXianChangStatus = (TextView) view.findViewById(R.id.tvXianChangStatus);
		holder.tvSummary = (TextView) view.findViewById(R.id.tvXianChangContent);
		view.setTag(holder);
		return view;
	}

	private View initLiveReportView(int type, View view, LiveHolder holder) {
		view = mInflater.inflate(R.layout.list_item_xianchang_report_layout, null);
		holder.tvXcTitle = (TextView) view.findViewById(R.id.tvXcTitle);
		// Both tvXianChangPrepareTime and tvXianChangTime look up R.id.tvXianChangTime, so in
		// report rows they hold the same TextView.
		holder.tvXianChangPrepareTime = (TextView) view.findViewById(R.id.tvXianChangTime);
		holder.txPreTime = (TextView) view.findViewById(R.id.tvPreTime);
		holder.rlLivingTopLayout = (RelativeLayout) view.findViewById(R.id.rlLivingTopLayout);
		holder.tvXianChangTime = (TextView) view.findViewById(R.id.tvXianChangTime);
		holder.rlVideoWrapper = (RelativeLayout) view.findViewById(R.id.rlVideoWrapper);
		holder.imgArr[0] = (ImageView) view.findViewById(R.id.ivXianChangPictureOne);

		holder.rlLiveTypeLayout = (RelativeLayout) view.findViewById(R.id.rlLiveTypeLayout);
		holder.ivLiveType = (ImageView) view.findViewById(R.id.ivLiveType);
		holder.tvXianChangStatus = (TextView) view.findViewById(R.id.tvXianChangStatus);
		holder.tvSummary = (TextView) view.findViewById(R.id.tvXianChangContent);
		holder.vXianchangBottomLine = view.findViewById(R.id.vXianchangBottomLine);
		view.setTag(holder);

		return view;
	}

	/**
	 * Shared by LIVE_VOICE and LIVE_TXT. This layout fills no imgArr slots and no txPreTime, which
	 * is why showReportTitleInfo null-checks txPreTime.
	 */
	private View initLiveTxtVoiceView(int type, View view, LiveHolder holder) {
		view = mInflater.inflate(R.layout.list_item_xianchang_txt_layout, null);
		holder.tvXcTitle = (TextView) view.findViewById(R.id.tvXcTitle);
		holder.rlLivingTopLayout = (RelativeLayout) view.findViewById(R.id.rlLivingTopLayout);
		holder.rlLiveTypeLayout = (RelativeLayout) view.findViewById(R.id.rlLiveTypeLayout);
		holder.ivLiveType = (ImageView) view.findViewById(R.id.ivLiveType);
		holder.tvXianChangStatus = (TextView) view.findViewById(R.id.tvXianChangStatus);
		holder.tvXianChangTime = (TextView) view.findViewById(R.id.tvXianChangTime);
		holder.tvSummary = (TextView) view.findViewById(R.id.tvSummary);
		holder.vPlayVoice = view.findViewById(R.id.vPlayVoice);

		holder.rlVoiceWrapper = view.findViewById(R.id.rlVoiceWrapper);
		holder.tvVoiceTime = (TextView) view.findViewById(R.id.tvVoiceTime);

		holder.vXianchangBottomLine = view.findViewById(R.id.vXianchangBottomLine);

		view.setTag(holder);
		return view;
	}

	/**
	 * 视频的缩略图
	 */
	private View initLiveVideoView(int type, View view, LiveHolder holder) {
		// Video rows hold one 16:9 image slot and flVideoClick, which itemLiveVideo makes visible.
		view = mInflater.inflate(R.layout.list_item_xianchang_video_layout, null);
		holder.tvXcTitle = (TextView) view.findViewById(R.id.tvXcTitle);
		holder.txPreTime = (TextView) view.findViewById(R.id.tvPreTime);
		holder.rlLivingTopLayout = (RelativeLayout) view.findViewById(R.id.rlLivingTopLayout);
		holder.tvXianChangTime = (TextView) view.findViewById(R.id.tvXianChangTime);
		holder.rlVideoWrapper = (RelativeLayout) view.findViewById(R.id.rlVideoWrapper);
		holder.imgArr[0] = (ImageView) view.findViewById(R.id.ivXianChangPictureOne);

		holder.rlLiveTypeLayout = (RelativeLayout) view.findViewById(R.id.rlLiveTypeLayout);
		holder.ivLiveType = (ImageView) view.findViewById(R.id.ivLiveType);

		holder.tvXianChangStatus = (TextView) view.findViewById(R.id.tvXianChangStatus);
		holder.tvSummary = (TextView) view.findViewById(R.id.tvXianChangContent);
		holder.vXianchangBottomLine = view.findViewById(R.id.vXianchangBottomLine);
		holder.flVideoClick = view.findViewById(R.id.flVideoClick);

		view.setTag(holder);
		return view;
	}

	/**
	 * Fills all five image slots. Slots 0 to 2 sit in the rlPicOneWrapper row and slots 3 and 4 in
	 * the rlPicTwoWrapper row, and itemLivePic chooses which ones to show from the image count.
	 */
	private View initLivePicView(int type, View view, LiveHolder holder) {
		view = mInflater.inflate(R.layout.list_item_xianchang_pic_layout, null);
		holder.tvXcTitle = (TextView) view.findViewById(R.id.tvXcTitle);
		holder.txPreTime = (TextView) view.findViewById(R.id.tvPreTime);
		holder.rlLivingTopLayout = (RelativeLayout) view.findViewById(R.id.rlLivingTopLayout);
		holder.tvXianChangTime = (TextView) view.findViewById(R.id.tvXianChangTime);
		holder.rlLiveTypeLayout = (RelativeLayout) view.findViewById(R.id.rlLiveTypeLayout);
		holder.ivLiveType = (ImageView) view.findViewById(R.id.ivLiveType);
		holder.tvXianChangStatus = (TextView) view.findViewById(R.id.tvXianChangStatus);
		holder.rlPicOneWrapper = view.findViewById(R.id.rlPicOneWrapper);
		holder.imgArr[0] = (ImageView) view.findViewById(R.id.ivXianChangPictureOne);
		holder.imgArr[1] = (ImageView) view.findViewById(R.id.ivXianChangPictureTwo);
		holder.imgArr[2] = (ImageView) view.findViewById(R.id.ivXianChangPictureThree);
		holder.rlPicTwoWrapper = view.findViewById(R.id.rlPicTwoWrapper);
		holder.imgArr[3] = (ImageView) view.findViewById(R.id.ivXianChangPictureFour);
		holder.imgArr[4] = (ImageView) view.findViewById(R.id.ivXianChangPictureFive);
		holder.tvSummary = (TextView) view.findViewById(R.id.tvXianChangContent);
		holder.vXianchangBottomLine = view.findViewById(R.id.vXianchangBottomLine);

		view.setTag(holder);
		return view;
	}

	/**
	 * Ignores obj and fetches the entry again by position. Only the preview state shows a release
	 * time; live and review hide it, and any other state leaves the recycled label, icon and time
	 * as they were.
	 */
	private void itemLiveCover(Object obj, LiveHolder holder, int position) {
		LiveEntity entity = getItem(position);
		holder.tvXcTitle.setText(entity.topic);
		if (entity != null) {
			int scenestate = entity.scenestate;
			if (scenestate == 3) {
				holder.tvXianChangStatus.setText("回顾");
				holder.rlLiveTypeLayout.setBackgroundResource(R.drawable.iv_xianchang_review_tag_bg);
				holder.ivLiveType.setImageResource(R.drawable.iv_xianchang_review_tag);
				holder.tvXianChangTime.setVisibility(View.GONE);
			} else if (scenestate == 2) {
				holder.tvXianChangStatus.setText("直播中");
				holder.rlLiveTypeLayout.setBackgroundResource(R.drawable.iv_xianchang_live_tag_bg);
				holder.ivLiveType.setImageResource(R.drawable.iv_xianchang_living_tag);
				holder.tvXianChangTime.setVisibility(View.GONE);
			} else if (scenestate == 1) {
				holder.tvXianChangStatus.setText("预告");
				holder.rlLiveTypeLayout.setBackgroundResource(R.drawable.iv_xianchang_prepare_tag_bg);
				holder.ivLiveType.setImageResource(R.drawable.iv_xianchang_prepare_tag);

				holder.tvXianChangTime.setVisibility(View.VISIBLE);
				holder.tvXianChangTime.setText(entity.getReleasedate());
			}

			// The summary view is shown or hidden on every bind so a recycled row never keeps
			// another entry's text.
			if (TextUtils.isEmpty(entity.getSummary())) {
				holder.tvSummary.setVisibility(View.GONE);
			} else {
				holder.tvSummary.setVisibility(View.VISIBLE);
				holder.tvSummary.setText(entity.getSummary());
			}
			// The cover image comes from the entry's middle image URL, with the 8:3 placeholder
			// while loading or on failure.
			ImageLoaderUtil.displayImage(mContext, holder.imgArr[0], entity.getMiddleImageHref(),
					R.drawable.iv_xianchang_default_8_3);

		}
	}

	/**
	 * Binds only when the passed object is a NewsEntity. A columntype of "0" hides the "more"
	 * link, and any other value shows it.
	 */
	private void itemNewsTitleView(Object obj, LiveHolder holder) {
		if (obj instanceof NewsEntity) {
			NewsEntity entity = (NewsEntity) obj;
			holder.tvXcTitle.setText(entity.getTopic());
			if (entity.getColumntype().equals("0")) {
				holder.tvClassifyMore.setVisibility(View.GONE);
			} else {
				holder.tvClassifyMore.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 图文
	 */
	private void itemLivePic(Object obj, LiveHolder holder, int position) {
		// Reads the first data_report element, so the entry is expected to carry at least one
		// report.
		LiveEntity entity = getItem(position);
		showReportTitleInfo(holder, entity);
		if (entity != null) {
			LiveReportEntity reportEntity = entity.data_report.get(0);
			// With a report date, the time view shows an escaped prefix plus that date and the
			// preview time is hidden; without one, the preview time is shown instead.
			if (!TextUtils.isEmpty(reportEntity.getReleasedate())) {
				holder.txPreTime.setVisibility(View.GONE);
				holder.tvXianChangTime.setVisibility(View.VISIBLE);
				holder.tvXianChangTime
						.setText("\u6700\u65b0\u62a5\u9053 " + reportEntity.getReleasedate());
			} else {
				holder.txPreTime.setVisibility(View.VISIBLE);
				holder.tvXianChangTime.setVisibility(View.GONE);
			}
			// Arranges slots by image count: 4 gives a 2x2 grid, 1 gives one full-width image, 2
			// gives a pair and 3 gives a row of thirds. Any other count runs no branch, so the
			// slot sizes and visibility from the previous binding of this recycled row stay in
			// place.
			if (reportEntity != null && reportEntity.getImglist() != null && reportEntity.getImglist().size() > 0) {
				int imgsize = reportEntity.getImglist().size();
				if (imgsize == 4) {
					holder.rlPicTwoWrapper.setVisibility(View.VISIBLE);
					holder.rlPicOneWrapper.setVisibility(View.VISIBLE);
					holder.imgArr[0].setVisibility(View.VISIBLE);
					holder.imgArr[1].setVisibility(View.VISIBLE);
					holder.imgArr[2].setVisibility(View.GONE);
					holder.imgArr[3].setVisibility(View.VISIBLE);
					holder.imgArr[4].setVisibility(View.VISIBLE);

					// Four images use slots 0, 1, 3 and 4 at half width and 4:3 height; with
					// width_two = 499 the height is (int)(374.25) = 374. Slot 2 is hidden, so
					// images 0 to 3 map to slots 0, 1, 3 and 4.
					holder.imgArr[0].getLayoutParams().width = width_two;
					holder.imgArr[0].getLayoutParams().height = (int) (width_two * 3 / 4d);
					((RelativeLayout.LayoutParams) holder.imgArr[0].getLayoutParams()).rightMargin = width_padding;
					holder.imgArr[0].requestLayout();
					holder.imgArr[1].getLayoutParams().width = width_two;
					holder.imgArr[1].getLayoutParams().height = (int) (width_two * 3 / 4d);
					holder.imgArr[1].requestLayout();

					// The bottom-row slots also get a top margin of one gap so the two rows do not
					// touch.
					holder.imgArr[3].getLayoutParams().width = width_two;
					holder.imgArr[3].getLayoutParams().height = (int) (width_two * 3 / 4d);
					((RelativeLayout.LayoutParams) holder.imgArr[3].getLayoutParams()).rightMargin = width_padding;
					((RelativeLayout.LayoutParams) holder.imgArr[3].getLayoutParams()).topMargin = width_padding;
					holder.imgArr[3].requestLayout();

					holder.imgArr[4].getLayoutParams().width = width_two;
					holder.imgArr[4].getLayoutParams().height = (int) (width_two * 3 / 4d);
					((RelativeLayout.LayoutParams) holder.imgArr[4].getLayoutParams()).topMargin = width_padding;
					holder.imgArr[4].requestLayout();

					ImageLoaderUtil.displayImage(mContext, holder.imgArr[0], reportEntity.getImglist().get(0).getSrc(),
							R.drawable.iv_xianchang_default_4_3);
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[1], reportEntity.getImglist().get(1).getSrc(),
							R.drawable.iv_xianchang_default_4_3);
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[3], reportEntity.getImglist().get(2).getSrc(),
							R.drawable.iv_xianchang_default_4_3);
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[4], reportEntity.getImglist().get(3).getSrc(),
							R.drawable.iv_xianchang_default_4_3);

				} else if (imgsize == 1) {
					// A single image spans the full width at 16:9; with width_one = 1002 it is
					// 1002 x 563, but it still uses the 4:3 placeholder.
					holder.rlPicOneWrapper.setVisibility(View.VISIBLE);
					holder.rlPicTwoWrapper.setVisibility(View.GONE);
					holder.imgArr[0].setVisibility(View.VISIBLE);
					holder.imgArr[1].setVisibility(View.GONE);
					holder.imgArr[2].setVisibility(View.GONE);

					holder.imgArr[0].getLayoutParams().width = width_one;
					holder.imgArr[0].getLayoutParams().height = (int) (width_one * 9 / 16d);
					holder.imgArr[0].requestLayout();
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[0], reportEntity.getImglist().get(0).getSrc(),
							R.drawable.iv_xianchang_default_4_3);

				} else if (imgsize == 2) {
					// Two images share the first row at half width. The second is 2px wider and
					// its right margin is reset to 0, since a recycled row may carry the margin
					// from the 4-image layout.
					holder.rlPicOneWrapper.setVisibility(View.VISIBLE);
					holder.rlPicTwoWrapper.setVisibility(View.GONE);
					holder.imgArr[0].setVisibility(View.VISIBLE);
					holder.imgArr[1].setVisibility(View.VISIBLE);
					holder.imgArr[2].setVisibility(View.GONE);

					holder.imgArr[0].getLayoutParams().width = width_two;
					holder.imgArr[0].getLayoutParams().height = (int) (width_two * 3 / 4d);
					((RelativeLayout.LayoutParams) holder.imgArr[0].getLayoutParams()).rightMargin = width_padding;
					((RelativeLayout.LayoutParams) holder.imgArr[0].getLayoutParams()).leftMargin = 0;
					holder.imgArr[0].requestLayout();
					holder.imgArr[1].getLayoutParams().width = width_two + 2;
					holder.imgArr[1].getLayoutParams().height = (int) (width_two * 3 / 4d);
					((RelativeLayout.LayoutParams) holder.imgArr[1].getLayoutParams()).rightMargin = 0;
					holder.imgArr[1].requestLayout();

					ImageLoaderUtil.displayImage(mContext, holder.imgArr[0], reportEntity.getImglist().get(0).getSrc(),
							R.drawable.iv_xianchang_default_4_3);
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[1], reportEntity.getImglist().get(1).getSrc(),
							R.drawable.iv_xianchang_default_4_3);

				} else if (imgsize == 3) {
					// Three images are each one third wide at 4:3; with width_three = 332 each is
					// 332 x 249, and a one-gap right margin separates the first two.
					holder.rlPicOneWrapper.setVisibility(View.VISIBLE);
					holder.rlPicTwoWrapper.setVisibility(View.GONE);
					holder.imgArr[0].setVisibility(View.VISIBLE);
					holder.imgArr[1].setVisibility(View.VISIBLE);
					holder.imgArr[2].setVisibility(View.VISIBLE);

					holder.imgArr[0].getLayoutParams().width = width_three;
					holder.imgArr[0].getLayoutParams().height = (int) (width_three * 3 / 4d);
					((RelativeLayout.LayoutParams) holder.imgArr[0].getLayoutParams()).rightMargin = width_padding;
					holder.imgArr[0].requestLayout();
					holder.imgArr[1].getLayoutParams().width = width_three;
					holder.imgArr[1].getLayoutParams().height = (int) (width_three * 3 / 4d);
					((RelativeLayout.LayoutParams) holder.imgArr[1].getLayoutParams()).rightMargin = width_padding;
					holder.imgArr[1].requestLayout();
					holder.imgArr[2].getLayoutParams().width = width_three;
					holder.imgArr[2].getLayoutParams().height = (int) (width_three * 3 / 4d);
					((RelativeLayout.LayoutParams) holder.imgArr[2].getLayoutParams()).rightMargin = 2;
					holder.imgArr[2].requestLayout();

					ImageLoaderUtil.displayImage(mContext, holder.imgArr[0], reportEntity.getImglist().get(0).getSrc(),
							R.drawable.iv_xianchang_default_4_3);
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[1], reportEntity.getImglist().get(1).getSrc(),
							R.drawable.iv_xianchang_default_4_3);
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[2], reportEntity.getImglist().get(2).getSrc(),
							R.drawable.iv_xianchang_default_4_3);

				}

			}
			// The summary comes from the entry itself, not from the report.
			if (TextUtils.isEmpty(entity.summary)) {
				holder.tvSummary.setVisibility(View.GONE);
			} else {
				holder.tvSummary.setVisibility(View.VISIBLE);
				holder.tvSummary.setText(entity.summary);
			}
		}
	}

	/**
	 * 直播报道
	 */
	private void itemLiveReport(Object obj, LiveHolder holder, int position) {
		// The holder comes from the report layout, where tvXianChangPrepareTime is the same view
		// as tvXianChangTime. The time text set below therefore replaces the release date written
		// by showReportTitleInfo, and the else branch hides it.
		LiveEntity entity = getItem(position);
		showReportTitleInfo(holder, entity);
		// The image is reloaded only for showtype 6003/6005/6007 or 6000. Any other showtype keeps the
		// previous bitmap in the recycled view.
		if (entity != null && entity.data_report != null && entity.data_report.size() > 0) {
			LiveReportEntity reportEntity = entity.data_report.get(0);
			if (reportEntity != null && !TextUtils.isEmpty(reportEntity.getReleasedate())) {
				holder.txPreTime.setVisibility(View.GONE);
				holder.tvXianChangTime.setVisibility(View.VISIBLE);
				holder.tvXianChangTime.setText("最新报道:" + reportEntity.getReleasedate());
			} else {
				holder.tvXianChangTime.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(entity.summary)) {
				holder.tvSummary.setVisibility(View.GONE);
			} else {
				holder.tvSummary.setVisibility(View.VISIBLE);
				holder.tvSummary.setText(entity.summary);
			}
			// reset height
			holder.imgArr[0].getLayoutParams().height = width_one * 3 / 8 + 1;
			// The height set just above gives an 8:3 box plus 1px; with width_one = 1002 that is
			// 3006 / 8 = 375, so 376. It is set before loading so a recycled row does not keep an
			// old height.
			holder.imgArr[0].requestLayout();
			if (entity.showtype == 6003 || entity.showtype == 6005 || entity.showtype == 6007) {
				if (holder.imgArr != null && holder.imgArr.length > 0) {
					if (reportEntity != null && reportEntity.getImglist() != null && reportEntity.getImglist().size() > 0) {
						ImageLoaderUtil.displayImage(mContext, holder.imgArr[0],
								reportEntity.getImglist().get(0).getSrc(), R.drawable.iv_xianchang_default_16_9);
					} else {
						holder.imgArr[0].setImageResource(R.drawable.iv_xianchang_default_16_9);
					}
				}
			} else if (entity.showtype == 6000) {
				if (holder.imgArr != null && holder.imgArr.length > 0) {
					if (reportEntity.getImglist() != null && reportEntity.getImglist().size() > 0) {
						ImageLoaderUtil.displayImage(mContext, holder.imgArr[0],
								reportEntity.getImglist().get(0).getSrc(), R.drawable.iv_xianchang_default_16_9);
					} else {
						holder.imgArr[0].setImageResource(R.drawable.iv_xianchang_default_16_9);
					}
				}
			}

		}
	}

	/**
	 * 视频的缩略图
	 */
	private void itemLiveVideo(Object obj, LiveHolder holder, int position) {

		// Same flow as the report binder but with the video layout: it reads the first report,
		// sets the time line and summary, sizes the image, loads the thumbnail and then shows the
		// play overlay.
		LiveEntity entity = getItem(position);
		showReportTitleInfo(holder, entity);
		if (entity != null) {
			// Takes data_report.get(0) without checking for an empty list, unlike itemLiveReport.
			LiveReportEntity reportEntity = entity.data_report.get(0);
			if (!TextUtils.isEmpty(reportEntity.getReleasedate())) {
				holder.txPreTime.setVisibility(View.GONE);
				holder.tvXianChangTime.setVisibility(View.VISIBLE);
				holder.tvXianChangTime.setText("最新报道 " + reportEntity.getReleasedate());
			} else {
				holder.tvXianChangTime.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(entity.summary)) {
				holder.tvSummary.setVisibility(View.GONE);
			} else {
				holder.tvSummary.setVisibility(View.VISIBLE);
				holder.tvSummary.setText(entity.summary);
			}
			// reset height
			holder.imgArr[0].getLayoutParams().height = height_one + 1;
			holder.imgArr[0].requestLayout();
			// Showtypes 6003 and 6005 load the first report image, or set the 16:9 placeholder
			// directly when the image list is empty.
			if (entity.showtype == 6003 || entity.showtype == 6005) {
				if (reportEntity != null && reportEntity.getImglist().size() > 0) {
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[0], reportEntity.getImglist().get(0).getSrc(),
							R.drawable.iv_xianchang_default_16_9);
				} else {
					holder.imgArr[0].setImageResource(R.drawable.iv_xianchang_default_16_9);
				}
			} else if (entity.showtype == 6000) {
				// For showtype 6000 the first image is loaded without checking the list size.
				ImageLoaderUtil.displayImage(mContext, holder.imgArr[0], reportEntity.getImglist().get(0).getSrc(),
						R.drawable.iv_xianchang_default_16_9);
			}

			// The overlay is shown for every video row that has one; nothing here hides it again.
			if (holder.flVideoClick != null) {
				holder.flVideoClick.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 语音和测录上的数据都在data_report这个集合里；
	 */
	private void itemLiveTxtVoice(Object obj, LiveHolder holder, int position) {

		// Unlike the picture and video binders, the body text comes from the report's content and
		// not from the entry summary.
		LiveEntity entity = getItem(position);
		showReportTitleInfo(holder, entity);
		if (entity != null) {
			LiveReportEntity reportEntity = entity.data_report.get(0);
			// The top strip and time appear only when the report has a release date and the entry
			// has a non-empty reportname; if either is missing, both are hidden.
			if (!TextUtils.isEmpty(reportEntity.getReleasedate()) && !TextUtils.isEmpty(entity.reportname)) {
				holder.rlLivingTopLayout.setVisibility(View.VISIBLE);
				holder.tvXianChangTime.setVisibility(View.VISIBLE);
				holder.tvXianChangTime.setText("最新报道:" + reportEntity.getReleasedate());
			} else {
				holder.rlLivingTopLayout.setVisibility(View.GONE);
				holder.tvXianChangTime.setVisibility(View.GONE);
			}

			if (TextUtils.isEmpty(reportEntity.getContent())) {
				holder.tvSummary.setVisibility(View.GONE);
			} else {
				holder.tvSummary.setVisibility(View.VISIBLE);
				holder.tvSummary.setText(reportEntity.getContent());
			}
			// The voice block depends on the report's livetype being 6004, not on the entry's
			// showtype. A 6001 or 6006 row whose report has livetype 6004 still shows it.
			if (reportEntity.getLivetype() == 6004) {
				holder.rlVoiceWrapper.setVisibility(View.VISIBLE);
			} else {
				holder.rlVoiceWrapper.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * One holder class serves every row layout. Each init method sets only the fields its layout
	 * has and leaves the rest null, so code that binds a field must either know the row type or
	 * check for null.
	 */
	public static class LiveHolder {
		/** 顶部的标题 **/
		public TextView tvXcTitle;
		/**
		 * Only the report layout sets this field, and there it points to the same view as
		 * tvXianChangTime.
		 */
		public TextView tvXianChangPrepareTime;// 预告时间和最新报道时间
		public TextView txPreTime;// 预告时间
		public RelativeLayout rlLiveTypeLayout;
		public ImageView ivLiveType;

		public TextView tvXianChangStatus;// 直播状态
		public TextView tvSummary;// 内容
		public ImageView ivTriangle;
		public View vPlayVoice;// 播放语音
		public View rlPicOneWrapper;// 一张图片的容器
		public View rlPicTwoWrapper;// 或者四张图片的容器
		public RelativeLayout rlVideoWrapper;// 视频截图的容器
		public View rlVoiceWrapper;// 内容和语音的容器
		public TextView tvVoiceTime;// 语音的时长
		public TextView tvXianChangTime;// 默认状态的时间布局
		public View flVideoClick;
		public TextView tvClassifyMore;

		/**
		 * 三个视图都用 五张图片 [0],[1]三张图片时；值用[2]
		 */
		public ImageView[] imgArr = new ImageView[5];
		/**
		 * Set by the picture, video, report and text/voice layouts; only itemLiveTxtVoice shows or
		 * hides it.
		 */
		public RelativeLayout rlLivingTopLayout;

		public RelativeLayout rlLiveLineLayout;
		public View vXianchangLiveLine;

		public View vXianchangBottomLine;

		/**
		 * 语音和文字
		 */
		private TextView tvXianChangTxtStatus;// 文字显示状态

	}
}
