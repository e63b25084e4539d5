/*
 * Turns a list of NewsEntity objects into rows for an Android list, picking one of many row
 * layouts from each item's showType and display flags. getView hands off to getItemView. That
 * method asks getItemViewType for a layout code and, when no recycled row is given, inflates one
 * through initConvertView and caches its child views in a NewsHolder tag. It then calls the fill
 * method for that code. Pixel sizes are computed once in the constructor from the screen width and
 * reused by the fill methods, while the app language picks the placeholder drawables and whether
 * topic or summary text is shown. Taps on big-video rows reach the inherited itemClick, and
 * onScreenChange re-renders rows after an orientation change.
 */
package net.dravator.xhgj.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbViewUtil;

import java.util.ArrayList;

import net.dravator.xfg.adapter.VideoBaseAdapter;
import net.dravator.xfg.entity.VideoPlayEntity;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.ImageSize;
import net.dravator.xhgj.bean.LiveReportEntity;
import net.dravator.xhgj.bean.NewsEntity;
import net.dravator.xhgj.common.ScreenImageSize;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.live.util.ScreenSize;
import net.dravator.xhgj.utils.DensityUtil;
import net.dravator.xhgj.utils.ImageLoaderUtil;
import net.dravator.xhgj.utils.ReadNewsUitls;

import org.drarivel.xnews_international.R;

/**
 * Typed on Object, but getItemViewType casts every item to NewsEntity, so anything else stored in
 * alObjects throws ClassCastException as soon as its row is measured or drawn.
 */
public class NewsAdapter extends VideoBaseAdapter<Object> {

	/**
	 * Row view-type codes returned by getItemViewType. ListView uses them as indexes into its
	 * recycling pools, so each code must stay between 0 and getViewTypeCount() - 1, which is 0 to
	 * 16 here.
	 */
	public static final int PICTURE = 0;
	public static final int VIDEO = 1;
	public static final int ATLAS = 2;
	public static final int FLASH = 3;
	public static final int BIG = 4;
	public static final int TOPIC = 5;
	public static final int ADV = 6;
	public static final int BIG_VIDEO = 7;
	public static final int LIVE = 8;
	private static final int TITLE = 9;
	private static final int SERVICE = 10;

	/**
	 * Codes 11 to 16 are the live-coverage row layouts. In initConvertView, LIVE_TXT shares the
	 * inflation branch and layout of LIVE_VOICE.
	 */
	private static final int LIVE_PIC = 11;
	private static final int LIVE_VOD = 12;
	private static final int LIVE_VOICE = 13;
	private static final int LIVE_TXT = 14;
	private static final int LIVE_REPORT = 15;
	private static final int LIVE_COVER = 16;

	/**
	 * Backing list for all rows; getItem indexes straight into it. getAlObjects hands out this
	 * same instance, so a caller that changes it must call notifyDataSetChanged itself before the
	 * list shows the change.
	 */
	protected ArrayList<Object> alObjects = new ArrayList<Object>();

	/**
	 * Appends after any existing rows without removing duplicates, then asks the list to
	 * re-render. A null argument makes ArrayList.addAll throw NullPointerException before any
	 * notification happens.
	 */
	public void addList(ArrayList<NewsEntity> list) {
		alObjects.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live backing list, not a copy, so edits made through it change what the adapter
	 * reports.
	 */
	public ArrayList<Object> getAlObjects() {
		return alObjects;
	}

	/**
	 * Empties the rows but does not notify the list; the caller must call notifyDataSetChanged, or
	 * the list may ask for positions that no longer exist.
	 */
	public void clear() {
		if (alObjects != null) {
			alObjects.clear();
		}
	}

	/**
	 * The row count is the backing list size, so an empty list gives 0 rows and getView is never
	 * called.
	 */
	@Override
	public int getCount() {
		int i = alObjects.size();
		return (alObjects == null) ? 0 : alObjects.size();
	}
	/**
	 * Same count as getCount, for callers outside the adapter API.
	 */
	public int getSize(){
		return (alObjects == null) ? 0 : alObjects.size();
	}


	/**
	 * Positions come from the list and must be between 0 and size - 1; anything outside that range
	 * makes ArrayList.get throw IndexOutOfBoundsException.
	 */
	@Override
	public Object getItem(int position) {
		return (alObjects == null) ? null : alObjects.get(position);
	}

	/**
	 * Every row reports id 0, so row ids cannot tell rows apart; code that needs identity should
	 * use the position or the item itself.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The parent is ignored; rendering depends only on the position and the recycled view.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView);
	}

	/**
	 * Inflater and screen-size helper are created in the constructor and used by initConvertView
	 * and the big and atlas fill methods.
	 */
	protected LayoutInflater mInflater;
	protected ScreenImageSize size;

	/**
	 * Everything the fill methods need for layout is computed here once. Later changes in screen
	 * size are not picked up, apart from orientation, which only changes the big-video margins
	 * through onScreenChange.
	 */
	public NewsAdapter(Context context) {
		super(context);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		size = new ScreenImageSize(context);
		// The English language setting selects English-specific placeholder drawables. All later
		// placeholder resets in getItemView and the fill methods use these three fields.
		if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageEnglish) {
			itemDefault = R.drawable.list_item_img_en_default;
			itemBigDefault = R.drawable.home_big_en_bg;
			itemAdvDefault = R.drawable.list_item_adv_en_default;
		} else {
			itemDefault = R.drawable.list_item_img_default;
			itemBigDefault = R.drawable.home_big_bg;
			itemAdvDefault = R.drawable.list_item_adv_default;
		}
		// Width from UIApplication.getWight(), used for title widths and as the base for the big
		// and atlas image sizes.
		portraitScreenWidth = UIApplication.getInstance().getWight();
		// Ad banner height is one fifth of the width left after a 20 dp inset. For example, 1080
		// px width with 20 dp converting to 60 px gives (1080 - 60) * 0.2 = 204 px.
		advHeight = (int) ((int) (UIApplication.getInstance().getWight() - DensityUtil.dip2px(mContext, 20)) * 0.2);
		// The big video fills the same inset width, with a 16:9 height using integer division:
		// 1020 px wide gives 1020 * 9 / 16 = 573 px tall. VideoClick passes both values to the
		// player.
		bigVideoWidth = UIApplication.getInstance().getWight() - DensityUtil.dip2px(mContext, 20);
		bigVideoHeight = (bigVideoWidth * 9) / 16;

		// Sizes for the live-picture grids, based on the display width from ScreenSize minus a 20
		// dp inset. For example, with 1080 px, 60 px inset and a 3 px gap: width_one = 1020,
		// width_two = (1020 - 3) / 2 = 508, width_three = (1020 - 6) / 3 = 338, and height_one =
		// 1020 * 0.5625 truncated to 573.
		width_padding = (int) AbViewUtil.dip2px(context, 1);
		width_one = ScreenSize.getDisplay(context).getWidth() - (int) AbViewUtil.dip2px(context, 20);
		width_two = (width_one - width_padding) / 2;
		width_three = (width_one - (width_padding * 2)) / 3;
		height_one = (int) (width_one * 0.5625);
	}

	/**
	 * Builds or reuses the row view, then fills it. A new view gets a fresh holder from
	 * initConvertView. A recycled view reuses the holder stored in its tag.
	 */
	protected View getItemView(int position, View convertView) {
		NewsHolder holder = null;
		// Worked out before any view is touched, because both the inflation branch and the fill
		// branch depend on it.
		int type = getItemViewType(position);
		if (convertView == null) {
			holder = new NewsHolder();
			convertView = initConvertView(type, holder);
			convertView.setTag(holder);
		} else {
			// ListView only passes back a view from the same type pool, so the holder fields that
			// belong to this type are already bound.
			holder = (NewsHolder) convertView.getTag();
			// Recycled rows get their placeholder back first, because several fill methods only
			// load an image when the item has images and flow mode is off. Without this reset, a
			// recycled row would keep showing the previous item's picture.
			switch (type) {
			case PICTURE:
				holder.one.setImageResource(itemDefault);
				break;
			case VIDEO:
				holder.one.setImageResource(itemDefault);
				break;
			case ATLAS:
				holder.one.setImageResource(itemDefault);
				holder.two.setImageResource(itemDefault);
				holder.three.setImageResource(itemDefault);
				break;
			case BIG:
				holder.one.setImageResource(itemBigDefault);
				break;
			case ADV:
				holder.one.setImageResource(itemBigDefault);
				break;
			}
		}

		// One fill method per layout code. Codes with no branch here, LIVE_TXT among them, return
		// the inflated view without data bound.
		switch (type) {
		case PICTURE:
			fillModelNewsPictureView(getItem(position), holder);
			break;
		case VIDEO:
			fillModelNewsVideoView(getItem(position), holder);
			break;
		case BIG_VIDEO:
			fillModelNewsBigVideoView(getItem(position), holder, position);
			break;
		case ATLAS:
			fillModelNewsAtlasView(getItem(position), holder);
			break;
		case FLASH:
			fillModelNewsFlashView(getItem(position), holder);
			break;
		case BIG:
			fillModelNewsBigView(getItem(position), holder);
			break;
		case TOPIC:
			// Topic rows show the item's toString() in their single text view.
			holder.content.setText(getItem(position).toString());
			break;
		case ADV:
			fillModelNewsAdvView(getItem(position), holder);
			break;
		case LIVE_PIC:
			fillModelLivePic(getItem(position), holder, position);
			break;
		case LIVE_VOD:
			fillModelLiveVideo(getItem(position), holder, position);
			break;
		case LIVE_VOICE:
			fillModelLiveVoice(getItem(position), holder, position);
			break;
		case LIVE_COVER:
			fillModelLiveCover(getItem(position), holder, position);
			break;
		case LIVE_REPORT:
			fillModelLiveReport(getItem(position), holder, position);
			break;
		case TITLE:
			fillModelLiveTitle(getItem(position), holder, position);
			break;
		}
		return convertView;
	}

	/**
	 * Placeholder drawable ids, set by language in the constructor.
	 */
	int itemDefault = 0;
	int itemAdvDefault = 0;
	int itemBigDefault = 0;

	/**
	 * Pixel sizes set in the constructor; bigVideoWidth and bigVideoHeight are also sent to the
	 * player by VideoClick.
	 */
	int advHeight = 0;
	int bigVideoHeight = 0;
	int bigVideoWidth = 0;
	/**
	 * Holds the last value passed to onScreenChange. Only the big-video fill reads it, to pick the
	 * card margins.
	 */
	private int orientation = Configuration.ORIENTATION_PORTRAIT;

	/**
	 * 顶部广告条
	 * 
	 * @param item
	 * @param holder
	 */
	protected void fillModelNewsAdvView(Object item, NewsHolder holder) {
		// Forces the banner to the height computed in the constructor and calls requestLayout so
		// the change takes effect on the next layout pass.
		NewsEntity news = (NewsEntity) item;
		holder.one.getLayoutParams().height = advHeight;
		holder.one.requestLayout();

		// The first image is loaded only when the list is non-empty and isFlowMode() is false.
		// Otherwise the ad placeholder is set explicitly, replacing the big placeholder that
		// getItemView put on recycled rows.
		if (news.getImgList() != null && news.getImgList().size() > 0 && !UIApplication.getInstance().isFlowMode()) {
			ImageLoaderUtil.displayImage(mContext, holder.one, news.getImgList().get(0), itemAdvDefault);
		} else {
			holder.one.setImageResource(itemAdvDefault);
		}
	}

	/**
	 * 大视频
	 * 
	 * @param item
	 * @param holder
	 */
	protected void fillModelNewsBigVideoView(Object item, NewsHolder holder, final int position) {
		// Renders the 16:9 video card. A title tap goes to the VideoTitleClickListener, and an
		// image tap starts playback through VideoClick.
		NewsEntity news = (NewsEntity) item;

		// English rows caption the card with the summary; other languages use the topic.
		if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageEnglish) {
			holder.title.setText(news.getSummary());
		} else {
			holder.title.setText(news.getTopic());
		}
		// The visibility check reads the text that ended up in the view, so an empty or missing
		// caption hides the title row and leaves no blank line.
		if (TextUtils.isEmpty(holder.title.getText().toString())) {
			holder.title.setVisibility(View.GONE);
		} else {
			holder.title.setVisibility(View.VISIBLE);
		}
		// The card container's parent must be a LinearLayout, or this cast throws
		// ClassCastException.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.rllVideoBigImg.getLayoutParams();
		int padding = (int) mContext.getResources().getDimension(R.dimen.news_item_margin);
		// In portrait the card is inset on the left, top and right by news_item_margin. In
		// landscape only the top margin stays, so the card spans the full width.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			param.setMargins(padding, padding, padding, 0);
		} else {
			param.setMargins(0, padding, 0, 0);
		}
		holder.rllVideoBigImg.setLayoutParams(param);
		// 设置成16:9的比例
		holder.videoBigImg.getLayoutParams().height = bigVideoHeight;
		holder.videoBigImg.requestLayout();

		// The 16:9 placeholder is used both while the thumbnail loads and when the item has no
		// thumbnail.
		if (!TextUtils.isEmpty(news.getHomeThumb())) {
			ImageLoaderUtil.displayImage(mContext, holder.videoBigImg, news.getHomeThumb(),
					R.drawable.iv_xianchang_default_16_9);
		} else {
			holder.videoBigImg.setImageResource(R.drawable.iv_xianchang_default_16_9);
		}
		// A new listener is attached on each bind so it captures this row's position rather than
		// the one from the row's earlier use.
		holder.title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (videoTitleClickListener != null) {
					videoTitleClickListener.tvTitleClick(position);
				}
			}
		});
		// Like the title listener, a new VideoClick is made on each bind with this row's
		// container, position and video URL.
		holder.videoBigImg.setOnClickListener(new VideoClick(holder.rllVideoBigImg, position, news.getVideoUrl()));
		// Mark and click-count labels show only when their text is non-empty. The same pattern is
		// repeated in the other news fill methods.
		if (TextUtils.isEmpty(news.getNewsMark())) {
			holder.tvTips.setVisibility(View.GONE);
		} else {
			holder.tvTips.setVisibility(View.VISIBLE);
			holder.tvTips.setText(news.getNewsMark());
		}
		if (!TextUtils.isEmpty(news.getStrClicks())) {
			holder.tvViewNum.setVisibility(View.VISIBLE);
			holder.tvViewNum.setText(news.getStrClicks());
		} else {
			holder.tvViewNum.setVisibility(View.GONE);
		}
	}

	/**
	 * Tap handler for a big-video card. It keeps the row's own container, position and URL, and
	 * reads the adapter's current video size when the tap happens.
	 */
	class VideoClick implements View.OnClickListener {
		private RelativeLayout parent;
		private int position;
		private String videoUrl;
		public VideoClick(RelativeLayout _parent, int _position,String videoUrl) {
			this.parent = _parent;
			this.position = _position;
			this.videoUrl = videoUrl;
		}
		@Override
		public void onClick(View v) {
			// Packs the URL and the constructor-computed pixel size into a VideoPlayEntity and
			// passes it, with the container and position, to the inherited itemClick.
			VideoPlayEntity playEntity = new VideoPlayEntity();
			playEntity.setVideoUrl(videoUrl);
			playEntity.setWidth(bigVideoWidth);
			playEntity.setHeight(bigVideoHeight);
			playEntity.setIsOnScreen(true);
			itemClick(parent, position, playEntity);
		}
	};

	/**
	 * 视频
	 * 
	 * @param item
	 * @param holder
	 */
	protected void fillModelNewsVideoView(Object item, NewsHolder holder) {
		// Binds a small-image video row: mark and click labels, the first image, and the main text
		// in content.
		NewsEntity news = (NewsEntity) item;
		if (TextUtils.isEmpty(news.getNewsMark())) {
			holder.tvTips.setVisibility(View.GONE);
		} else {
			holder.tvTips.setVisibility(View.VISIBLE);
			holder.tvTips.setText(news.getNewsMark());
		}
		if (!TextUtils.isEmpty(news.getStrClicks())) {
			holder.tvViewNum.setVisibility(View.VISIBLE);
			holder.tvViewNum.setText(news.getStrClicks());
		} else {
			holder.tvViewNum.setVisibility(View.GONE);
		}
		// With no images, or in flow mode, the view keeps the itemDefault placeholder set on
		// creation or by the reset in getItemView.
		if (news.getImgList() != null && news.getImgList().size() > 0 && !UIApplication.getInstance().isFlowMode()) {
			ImageLoaderUtil.displayImage(mContext, holder.one, news.getImgList().get(0), itemDefault);
		}
		if (TextUtils.isEmpty(news.getTopic())) {
			holder.title.setVisibility(View.GONE);
		} else {
			holder.title.setText(news.getTopic());
			holder.title.setVisibility(View.VISIBLE);
		}
		holder.title.setVisibility(View.GONE);

		// English shows the summary in the 15 style, capped at three lines. Other languages show
		// the topic in the 18 style, cut to 28 characters with "..." added. A 40-character topic
		// becomes its first 28 characters plus "...", 31 characters in all.
		if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageEnglish) {
			holder.content.setTextAppearance(mContext, R.style.black_15_txt_size);
			holder.content.setText(news.getSummary());
			holder.content.setMaxLines(3);
		} else {
			String content = news.getTopic();
			if (content != null && content.length() > 28) {
				content = content.substring(0, 28) + "...";
			}
			holder.content.setText(content);
			holder.content.setTextAppearance(mContext, R.style.black_18_txt_size);
		}
		// Called after setTextAppearance, so whatever ReadNewsUitls.hasRead applies to the content
		// view is not overwritten by the appearance change in this bind.
		ReadNewsUitls.hasRead(holder.content, news.getId());
	}

	/**
	 * 电讯
	 * 
	 * @param item
	 * @param holder
	 */
	protected void fillModelNewsFlashView(Object item, NewsHolder holder) {
		// Binds a text-only news row. Unlike the picture and video rows, the text goes in title,
		// not content.
		NewsEntity news = (NewsEntity) item;
		if (TextUtils.isEmpty(news.getNewsMark())) {
			holder.tvTips.setVisibility(View.GONE);
		} else {
			holder.tvTips.setVisibility(View.VISIBLE);
			holder.tvTips.setText(news.getNewsMark());
		}
		if (!TextUtils.isEmpty(news.getStrClicks())) {
			holder.tvViewNum.setVisibility(View.VISIBLE);
			holder.tvViewNum.setText(news.getStrClicks());
		} else {
			holder.tvViewNum.setVisibility(View.GONE);
		}

		// The title width is the portrait width minus news_item_margin on both sides. The
		// dimension is truncated to int before doubling, so 15.5 px gives 15 * 2 = 30, and 1080
		// becomes 1050.
		holder.title.getLayoutParams().width = portraitScreenWidth - (int) mContext.getResources().getDimension(R.dimen.news_item_margin) * 2;
		// English shows the summary in the 15 style; other languages show the topic in the 18
		// style. Either way the title is hidden when the chosen text is empty.
		if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageEnglish) {
			if (TextUtils.isEmpty(news.getSummary())) {
				holder.title.setVisibility(View.GONE);
			} else {
				holder.title.setText(news.getSummary());
				holder.title.setVisibility(View.VISIBLE);
			}
			holder.title.setTextAppearance(mContext, R.style.black_15_txt_size);
		} else {
			if (TextUtils.isEmpty(news.getTopic())) {
				holder.title.setVisibility(View.GONE);
			} else {
				holder.title.setText(news.getTopic());
				holder.title.setVisibility(View.VISIBLE);
			}
			holder.title.setTextAppearance(mContext, R.style.black_18_txt_size);
		}
		ReadNewsUitls.hasRead(holder.title, news.getId());
	}

	/**
	 * 新闻
	 * 
	 * @param item
	 * @param holder
	 */
	protected void fillModelNewsPictureView(Object item, NewsHolder holder) {
		// Binds a single-thumbnail news row. It mirrors the video row's text handling, but an
		// empty topic sets content to an empty string.
		NewsEntity news = (NewsEntity) item;
		if (TextUtils.isEmpty(news.getNewsMark())) {
			holder.tvTips.setVisibility(View.GONE);
		} else {
			holder.tvTips.setVisibility(View.VISIBLE);
			holder.tvTips.setText(news.getNewsMark());
		}
		if (!TextUtils.isEmpty(news.getStrClicks())) {
			holder.tvViewNum.setText(news.getStrClicks());
			holder.tvViewNum.setVisibility(View.VISIBLE);
		} else {
			holder.tvViewNum.setVisibility(View.GONE);
		}
		// The first image is loaded only when images exist and flow mode is off; otherwise the
		// itemDefault placeholder from creation or recycling stays.
		if (news.getImgList() != null && news.getImgList().size() > 0 && !UIApplication.getInstance().isFlowMode()) {
			ImageLoaderUtil.displayImage(mContext, holder.one, news.getImgList().get(0), itemDefault);
		}
		if (TextUtils.isEmpty(news.getTopic())) {
			holder.title.setVisibility(View.GONE);
		} else {
			holder.title.setText(news.getTopic());
			holder.title.setVisibility(View.VISIBLE);
		}

		holder.title.setVisibility(View.GONE);
		if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageEnglish) {
			holder.content.setTextAppearance(mContext, R.style.black_15_txt_size);
			holder.content.setText(news.getSummary());
			holder.content.setMaxLines(3);
		} else {
			// The appearance is set before the text here. The 28-character cut follows the same
			// rule as in the video row.
			holder.content.setTextAppearance(mContext, R.style.black_18_txt_size);
			String content = news.getTopic();
			if (!TextUtils.isEmpty(content)) {
				if (content.length() > 28) {
					content = content.substring(0, 28) + "...";
				}
				holder.content.setText(content);
			} else {
				holder.content.setText("");
			}
		}
		ReadNewsUitls.hasRead(holder.content, news.getId());
	}

	/**
	 * Binds the large single-image row. The image size is recomputed on each bind from the
	 * portrait width, and the title is capped to the inset width.
	 */
	protected void fillModelNewsBigView(Object item, NewsHolder holder) {
		NewsEntity news = (NewsEntity) item;
		if (TextUtils.isEmpty(news.getNewsMark())) {
			holder.tvTips.setVisibility(View.GONE);
		} else {
			holder.tvTips.setVisibility(View.VISIBLE);
			holder.tvTips.setText(news.getNewsMark());
		}
		// ScreenImageSize.calculateListImageSize works out the size from portraitScreenWidth, the
		// fixed arguments and the 0.388 ratio. Because the image's parent must be a
		// RelativeLayout, the params are cast that way.
		ImageSize imgSize = size.calculateListImageSize(portraitScreenWidth, 10, 0, 1, 0.3880000114440918);
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.one.getLayoutParams();
		param.width = imgSize.getWidth();
		param.height = imgSize.getHeight();
		holder.one.setLayoutParams(param);
		// The first image loads over the itemBigDefault placeholder; with no images or in flow
		// mode, the placeholder stays.
		if (news.getImgList() != null && news.getImgList().size() > 0 && !UIApplication.getInstance().isFlowMode()) {
			ImageLoaderUtil.displayImage(mContext, holder.one, news.getImgList().get(0), itemBigDefault);
		}
		// The title starts as the topic. English replaces it with the summary below, so
		// non-English rows keep the topic.
		holder.title.setText(news.getTopic());
		holder.title.getLayoutParams().width = portraitScreenWidth - (int) mContext.getResources().getDimension(R.dimen.news_item_margin) * 2;

		if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageEnglish) {
			holder.title.setText(news.getSummary());
		}

		if (TextUtils.isEmpty(news.getStrClicks())) {
			holder.tvViewNum.setVisibility(View.GONE);
		} else {

			holder.tvViewNum.setVisibility(View.VISIBLE);
			holder.tvViewNum.setText(news.getStrClicks());
		}

		// English titles switch to multi-line with at most two lines. Because setSingleLine(false)
		// stays on the recycled view, the rows that follow keep it unless the layout resets it.
		if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageEnglish) {
			holder.title.setTextAppearance(mContext, R.style.black_15_txt_size);
			holder.title.setText(news.getSummary() + "");
			holder.title.setSingleLine(false);
			holder.title.setMaxLines(2);
		} else {
			holder.title.setTextAppearance(mContext, R.style.black_18_txt_size);
		}
		ReadNewsUitls.hasRead(holder.title, news.getId());
	}

	/**
	 * Binds the three-thumbnail row. All three slots get the same computed size, and the number of
	 * images decides which slots are visible.
	 */
	protected void fillModelNewsAtlasView(Object item, NewsHolder holder) {
		NewsEntity news = (NewsEntity) item;

		if (TextUtils.isEmpty(news.getNewsMark())) {
			holder.tvTips.setVisibility(View.GONE);
		} else {
			holder.tvTips.setVisibility(View.VISIBLE);
			holder.tvTips.setText(news.getNewsMark());
		}

		// One size for all three thumbnails, from calculateListImageSize with the fixed arguments
		// and a 0.75 ratio. Each param cast needs the image's parent to be a RelativeLayout.
		ImageSize imgSize = size.calculateListImageSize(portraitScreenWidth, 10, 10, 3, 0.75d);
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.one.getLayoutParams();
		param.width = imgSize.getWidth();
		param.height = imgSize.getHeight();
		holder.one.setLayoutParams(param);
		RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) holder.two.getLayoutParams();
		param2.width = imgSize.getWidth();
		param2.height = imgSize.getHeight();
		holder.two.setLayoutParams(param2);
		RelativeLayout.LayoutParams param3 = (RelativeLayout.LayoutParams) holder.three.getLayoutParams();
		param3.width = imgSize.getWidth();
		param3.height = imgSize.getHeight();
		holder.three.setLayoutParams(param3);
		if (!TextUtils.isEmpty(news.getStrClicks())) {
			holder.tvViewNum.setText(news.getStrClicks());
			holder.tvViewNum.setVisibility(View.VISIBLE);
		} else {
			holder.tvViewNum.setVisibility(View.GONE);
		}
		// Slots are first made visible and then hidden from the right by image count. With 3 or
		// more images, the first three load. With 2, slot three is INVISIBLE. With 1, slots two
		// and three are. With 0, all three are. INVISIBLE keeps each slot's space, so the filled
		// thumbnails stay where they would be in a full row.
		if (news.getImgList() != null) {
			holder.one.setVisibility(View.VISIBLE);
			holder.two.setVisibility(View.VISIBLE);
			holder.three.setVisibility(View.VISIBLE);
			if (news.getImgList().size() > 2) {
				if (!UIApplication.getInstance().isFlowMode()) {

					ImageLoaderUtil.displayImage(mContext, holder.one, news.getImgList().get(0), itemDefault);

					ImageLoaderUtil.displayImage(mContext, holder.two, news.getImgList().get(1), itemDefault);

					ImageLoaderUtil.displayImage(mContext, holder.three, news.getImgList().get(2), itemDefault);
				}
			} else if (news.getImgList().size() > 1) {
				if (!UIApplication.getInstance().isFlowMode()) {

					ImageLoaderUtil.displayImage(mContext, holder.one, news.getImgList().get(0), itemDefault);

					ImageLoaderUtil.displayImage(mContext, holder.two, news.getImgList().get(1), itemDefault);

				}
				holder.three.setVisibility(View.INVISIBLE);
			} else if (news.getImgList().size() > 0) {
				if (!UIApplication.getInstance().isFlowMode()) {
					ImageLoaderUtil.displayImage(mContext, holder.one, news.getImgList().get(0), itemDefault);
				}
				holder.two.setVisibility(View.INVISIBLE);
				holder.three.setVisibility(View.INVISIBLE);
			} else {
				holder.one.setVisibility(View.INVISIBLE);
				holder.two.setVisibility(View.INVISIBLE);
				holder.three.setVisibility(View.INVISIBLE);
			}

		}

		// As in the big row, the title starts as the topic, capped to the inset width;
		// requestLayout makes the new width take effect.
		holder.title.setText(news.getTopic());
		holder.title.getLayoutParams().width = portraitScreenWidth - (int) mContext.getResources().getDimension(R.dimen.news_item_margin) * 2;

		holder.title.requestLayout();
		// English rows change gravity, padding and line count, and show the summary instead of the
		// topic. Those settings stay on the recycled view.
		if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageEnglish) {
			holder.title.setTextAppearance(mContext, R.style.black_15_txt_size);
			holder.title.setSingleLine(false);
			holder.title.setGravity(Gravity.LEFT);
			holder.title.setPadding(0, 0, 0, 5);
			holder.title.setMaxLines(2);
			holder.title.setText(news.getSummary() + "");
		} else {
			holder.title.setTextAppearance(mContext, R.style.black_18_txt_size);
		}
		ReadNewsUitls.hasRead(holder.title, news.getId());
	}

	/**
	 * 获取标题
	 * 
	 * @param item
	 * @param holder
	 * @param position
	 */
	protected void fillModelLiveTitle(Object item, NewsHolder holder, int position) {
	}

	/**
	 * 去中心化 --- 无直播
	 * 
	 * @param item
	 * @param holder
	 * @param position
	 */
	protected void fillModelLiveCover(Object item, NewsHolder holder, int position) {
		// Binds the live cover card: the title, a status tag chosen by sceneState, the summary,
		// and one image.
		NewsEntity news = (NewsEntity) item;
		// Title width uses the same inset rule as the news rows: portrait width minus twice the
		// truncated news_item_margin.
		holder.tvXcTitle.setText(news.getTopic());
		holder.tvXcTitle.getLayoutParams().width = portraitScreenWidth - (int) mContext.getResources().getDimension(R.dimen.news_item_margin) * 2;
		holder.tvXcTitle.requestLayout();
		if (news != null) {
			// States 3, 2 and 1 each set their own status text and the review, live or prepare tag
			// drawables. Only state 1 shows tvXianChangTime, filled with the release date; states
			// 2 and 3 hide it.
			int sceneState = news.getScenestate();
			if (sceneState == 3) {
				holder.tvXianChangStatus.setText("回顾");
				holder.rlLiveTypeLayout.setBackgroundResource(R.drawable.iv_xianchang_review_tag_bg);
				holder.ivLiveType.setImageResource(R.drawable.iv_xianchang_review_tag);
				holder.tvXianChangTime.setVisibility(View.GONE);
			} else if (sceneState == 2) {
				holder.tvXianChangStatus.setText("直播中");
				holder.rlLiveTypeLayout.setBackgroundResource(R.drawable.iv_xianchang_live_tag_bg);
				holder.ivLiveType.setImageResource(R.drawable.iv_xianchang_living_tag);
				holder.tvXianChangTime.setVisibility(View.GONE);
			} else if (sceneState == 1) {
				holder.tvXianChangStatus.setText("预告");
				holder.rlLiveTypeLayout.setBackgroundResource(R.drawable.iv_xianchang_prepare_tag_bg);
				holder.ivLiveType.setImageResource(R.drawable.iv_xianchang_prepare_tag);
				holder.tvXianChangTime.setVisibility(View.VISIBLE);
				holder.tvXianChangTime.setText(news.getReleaseDate());
			}

			// The summary line is hidden when empty, so the card shrinks rather than showing a
			// blank line.
			if (TextUtils.isEmpty(news.getSummary())) {
				holder.tvSummary.setVisibility(View.GONE);
			} else {
				holder.tvSummary.setVisibility(View.VISIBLE);
				holder.tvSummary.setText(news.getSummary());
			}

			// This layout binds the bottom line, but the null check lets the same code run against
			// layouts that leave it out.
			if (holder.vXianchangBottomLine != null) {
				holder.vXianchangBottomLine.setVisibility(View.GONE);
			}

			// 判断是大图还是小图
			if (news.getIsDisplayImage() == 1) { // 大图
				if (!TextUtils.isEmpty(news.getMiddleImageHref()) && !UIApplication.getInstance().isFlowMode()) {
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[0], news.getMiddleImageHref(), R.drawable.iv_xianchang_default_8_3);
				} else {
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[0], "", R.drawable.iv_xianchang_default_8_3);
				}
			} else {
				if (news.getImgList() != null && news.getImgList().size() > 0 && !UIApplication.getInstance().isFlowMode()) {
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[0], news.getImgList().get(0), R.drawable.iv_xianchang_default_8_3);
				} else {
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[0], "", R.drawable.iv_xianchang_default_8_3);
				}
			}

		}

	}

	/**
	 * 获取图片
	 * 
	 * @param item
	 * @param holder
	 * @param position
	 */
	protected void fillModelLivePic(Object item, NewsHolder holder, int position) {
		// Binds a live picture report. Only the first entry of data_report is used, and its image
		// count picks the grid layout.
		NewsEntity news = (NewsEntity) item;

		// The shared header runs first and hides txPreTime; the date check below may show it
		// again.
		showReportTitleInfo(holder, news);
		LiveReportEntity report = null;
		if (news != null && news.data_report != null && news.data_report.size() > 0) {
			report = news.data_report.get(0);
			// When both the report date and the report name are present, the row shows the
			// prefixed latest-report time and hides the preview time. Otherwise it shows the
			// preview time instead.
			if (!TextUtils.isEmpty(report.getReleasedate()) && news.getReportname() != null && !TextUtils.isEmpty(news.getReportname())) {
				holder.txPreTime.setVisibility(View.GONE);
				holder.tvXianChangTime.setVisibility(View.VISIBLE);
				holder.tvXianChangTime.setText("最新报道 " + report.getReleasedate());
			} else {
				holder.txPreTime.setVisibility(View.VISIBLE);
				holder.tvXianChangTime.setVisibility(View.GONE);
			}
			// Grids per count, using the constructor sizes from the 1080 px example. Four images
			// make a 2x2 grid of 508 by 381 px cells, using slots 0 and 1 in row one and slots 3
			// and 4 in row two, with slot 2 hidden. One image is 1020 by 573 px. Two images sit
			// side by side, the second 2 px wider. Three images are 338 by 253 px each.
			if (report != null && report.getImglist() != null && report.getImglist().size() > 0) {

				int size = report.getImglist().size();
				if (size == 4) {
					holder.rlPicTwoWrapper.setVisibility(View.VISIBLE);
					holder.rlPicOneWrapper.setVisibility(View.VISIBLE);
					holder.imgArr[0].setVisibility(View.VISIBLE);
					holder.imgArr[1].setVisibility(View.VISIBLE);
					holder.imgArr[2].setVisibility(View.GONE);
					holder.imgArr[3].setVisibility(View.VISIBLE);
					holder.imgArr[4].setVisibility(View.VISIBLE);

					// Right and top margins of width_padding make the gap between cells match the
					// gap taken out when width_two was computed.
					holder.imgArr[0].getLayoutParams().width = width_two;
					holder.imgArr[0].getLayoutParams().height = (int) (width_two * 0.75);
					((RelativeLayout.LayoutParams) holder.imgArr[0].getLayoutParams()).rightMargin = width_padding;
					holder.imgArr[0].requestLayout();

					holder.imgArr[1].getLayoutParams().width = width_two;
					holder.imgArr[1].getLayoutParams().height = (int) (width_two * 0.75);
					holder.imgArr[1].requestLayout();

					holder.imgArr[3].getLayoutParams().width = width_two;
					holder.imgArr[3].getLayoutParams().height = (int) (width_two * 0.75);
					((RelativeLayout.LayoutParams) holder.imgArr[3].getLayoutParams()).rightMargin = width_padding;
					((RelativeLayout.LayoutParams) holder.imgArr[3].getLayoutParams()).topMargin = width_padding;
					holder.imgArr[3].requestLayout();

					holder.imgArr[4].getLayoutParams().width = width_two;
					holder.imgArr[4].getLayoutParams().height = (int) (width_two * 0.75);
					((RelativeLayout.LayoutParams) holder.imgArr[4].getLayoutParams()).topMargin = width_padding;
					holder.imgArr[4].requestLayout();
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[0], report.getImglist().get(0).getSrc(),
							R.drawable.iv_xianchang_default_4_3);
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[1], report.getImglist().get(1).getSrc(),
							R.drawable.iv_xianchang_default_4_3);
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[3], report.getImglist().get(2).getSrc(),
							R.drawable.iv_xianchang_default_4_3);
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[4], report.getImglist().get(3).getSrc(),
							R.drawable.iv_xianchang_default_4_3);
				} else if (size == 1) {
					holder.rlPicOneWrapper.setVisibility(View.VISIBLE);
					holder.rlPicTwoWrapper.setVisibility(View.GONE);
					holder.imgArr[0].setVisibility(View.VISIBLE);
					holder.imgArr[1].setVisibility(View.GONE);
					holder.imgArr[2].setVisibility(View.GONE);

					// A single image spans width_one at 16:9 (0.5625), the same height as
					// height_one.
					holder.imgArr[0].getLayoutParams().width = width_one;
					holder.imgArr[0].getLayoutParams().height = (int) (width_one * 0.5625);
					holder.imgArr[0].requestLayout();
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[0], report.getImglist().get(0).getSrc(),
							R.drawable.iv_xianchang_default_4_3);
				} else if (size == 2) {
					holder.rlPicOneWrapper.setVisibility(View.VISIBLE);
					holder.rlPicTwoWrapper.setVisibility(View.GONE);
					holder.imgArr[0].setVisibility(View.VISIBLE);
					holder.imgArr[1].setVisibility(View.VISIBLE);
					holder.imgArr[2].setVisibility(View.GONE);

					holder.imgArr[0].getLayoutParams().width = width_two;
					holder.imgArr[0].getLayoutParams().height = (int) (width_two * 0.75);
					((RelativeLayout.LayoutParams) holder.imgArr[0].getLayoutParams()).rightMargin = width_padding;
					((RelativeLayout.LayoutParams) holder.imgArr[0].getLayoutParams()).leftMargin = 0;
					holder.imgArr[0].requestLayout();

					// The second image is 2 px wider than the first, and its right margin is reset
					// to 0 because a recycled view may carry one from an earlier layout.
					holder.imgArr[1].getLayoutParams().width = width_two + 2;
					holder.imgArr[1].getLayoutParams().height = (int) (width_two * 0.75);
					((RelativeLayout.LayoutParams) holder.imgArr[1].getLayoutParams()).rightMargin = 0;
					holder.imgArr[1].requestLayout();
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[0], report.getImglist().get(0).getSrc(),
							R.drawable.iv_xianchang_default_4_3);
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[1], report.getImglist().get(1).getSrc(),
							R.drawable.iv_xianchang_default_4_3);
				} else if (size == 3) {
					holder.rlPicOneWrapper.setVisibility(View.VISIBLE);
					holder.rlPicTwoWrapper.setVisibility(View.GONE);
					holder.imgArr[0].setVisibility(View.VISIBLE);
					holder.imgArr[1].setVisibility(View.VISIBLE);
					holder.imgArr[2].setVisibility(View.VISIBLE);
					// Each of the three images is width_three wide at 4:3. The first two get the
					// width_padding gap on their right.
					holder.imgArr[0].getLayoutParams().width = width_three;
					holder.imgArr[0].getLayoutParams().height = (int) (width_three * 0.75);
					((RelativeLayout.LayoutParams) holder.imgArr[0].getLayoutParams()).rightMargin = width_padding;
					holder.imgArr[0].requestLayout();

					holder.imgArr[1].getLayoutParams().width = width_three;
					holder.imgArr[1].getLayoutParams().height = (int) (width_three * 0.75);
					((RelativeLayout.LayoutParams) holder.imgArr[1].getLayoutParams()).rightMargin = width_padding;
					holder.imgArr[1].requestLayout();

					holder.imgArr[2].getLayoutParams().width = width_three;
					holder.imgArr[2].getLayoutParams().height = (int) (width_three * 0.75);
					((RelativeLayout.LayoutParams) holder.imgArr[2].getLayoutParams()).rightMargin = 2;
					holder.imgArr[2].requestLayout();
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[0], report.getImglist().get(0).getSrc(),
							R.drawable.iv_xianchang_default_4_3);
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[1], report.getImglist().get(1).getSrc(),
							R.drawable.iv_xianchang_default_4_3);
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[2], report.getImglist().get(2).getSrc(),
							R.drawable.iv_xianchang_default_4_3);
				}
			}
			// The summary comes from the news item, not the report, and is hidden when empty.
			if (TextUtils.isEmpty(news.getSummary())) {
				holder.tvSummary.setVisibility(View.GONE);
			} else {
				holder.tvSummary.setVisibility(View.VISIBLE);
				holder.tvSummary.setText(news.getSummary());
			}
		}
	}

	/**
	 * 获取视频
	 * 
	 * @param item
	 * @param holder
	 * @param position
	 */
	protected void fillModelLiveVideo(Object item, NewsHolder holder, int position) {
		// Binds a live video report: header, latest-report time, summary, and one 16:9 preview
		// image from the first report.
		NewsEntity news = (NewsEntity) item;
		showReportTitleInfo(holder, news);
		if (news != null && news.data_report != null && news.data_report.size() > 0) {
			LiveReportEntity report = news.data_report.get(0);
			if (!TextUtils.isEmpty(report.getReleasedate()) && news.getReportname() != null && !TextUtils.isEmpty(news.getReportname())) {
				holder.txPreTime.setVisibility(View.GONE);
				holder.tvXianChangTime.setVisibility(View.VISIBLE);
				holder.tvXianChangTime.setText("最新报道 " + report.getReleasedate());
			} else {
				holder.tvXianChangTime.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(news.getSummary())) {
				holder.tvSummary.setVisibility(View.GONE);
			} else {
				holder.tvSummary.setVisibility(View.VISIBLE);
				holder.tvSummary.setText(news.getSummary());
			}
			// The preview height is height_one plus 1, for example 573 + 1 = 574 px.
			holder.imgArr[0].getLayoutParams().height = height_one + 1;
			holder.imgArr[0].requestLayout();
			// For showType 6003 or 6005, the first report image is loaded, or the 16:9 placeholder
			// is set if there is none. For showType 6000, an image is loaded only when one exists.
			// Other values leave the image unchanged.
			if (news.getShowType() == 6003 || news.getShowType() == 6005) {
				if (report != null && report.getImglist() != null && report.getImglist().size() > 0) {
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[0], report.getImglist().get(0).getSrc(),
							R.drawable.iv_xianchang_default_16_9);
				} else {
					holder.imgArr[0].setImageResource(R.drawable.iv_xianchang_default_16_9);
				}
			} else if (news.getShowType() == 6000 && report != null && report.getImglist() != null && report.getImglist().size() > 0) {
				ImageLoaderUtil.displayImage(mContext, holder.imgArr[0], report.getImglist().get(0).getSrc(),
						R.drawable.iv_xianchang_default_16_9);
			}
			// The video tap area is shown whenever the item has a report and the layout binds that
			// view.
			if (holder.flVideoClick != null) {
				holder.flVideoClick.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 获取语音
	 * 
	 * @param item
	 * @param holder
	 * @param position
	 */
	protected void fillModelLiveVoice(Object item, NewsHolder holder, int position) {
		// Binds a live text or voice report. The summary comes from the report's content, not the
		// news summary.
		NewsEntity news = (NewsEntity) item;

		showReportTitleInfo(holder, news);
		if (news != null && news.data_report != null && news.data_report.size() > 0) {
			LiveReportEntity report = news.data_report.get(0);
			if (!TextUtils.isEmpty(report.getReleasedate()) && news.getReportname() != null && !TextUtils.isEmpty(news.getReportname())) {
				// This layout shows or hides the whole top bar along with the time, using the same
				// date and report-name check as the other live rows.
				holder.rlLivingTopLayout.setVisibility(View.VISIBLE);
				holder.tvXianChangTime.setVisibility(View.VISIBLE);
				holder.tvXianChangTime.setText("最新报道:" + report.getReleasedate());
			} else {
				holder.rlLivingTopLayout.setVisibility(View.GONE);
				holder.tvXianChangTime.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(report.getContent())) {
				holder.tvSummary.setVisibility(View.GONE);
			} else {
				holder.tvSummary.setVisibility(View.VISIBLE);
				holder.tvSummary.setText(report.getContent());
			}
			// The voice player area shows only when the report's livetype is 6004; any other value
			// hides it.
			if (report.getLivetype() == 6004) {
				holder.rlVoiceWrapper.setVisibility(View.VISIBLE);
			} else {
				holder.rlVoiceWrapper.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 获取直播动态
	 * 
	 * @param item
	 * @param holder
	 * @param position
	 */
	protected void fillModelLiveReport(Object item, NewsHolder holder, int position) {
		// Binds a live report card. The header is drawn even when there is no report, and the
		// method returns right after it.
		NewsEntity news = (NewsEntity) item;
		showReportTitleInfo(holder, news);
		if (news == null || news.data_report == null || news.data_report.size() <= 0) {
			return;
		}
		LiveReportEntity report = news.data_report.get(0);
		// In this layout tvXianChangTime and tvXianChangPrepareTime are the same view, so the
		// latest-report text written here replaces the release date that the header may have put
		// there, and hiding it hides both.
		if (report != null && !TextUtils.isEmpty(report.getReleasedate()) && news.getReportname() != null && !TextUtils.isEmpty(news.getReportname())) {
			holder.txPreTime.setVisibility(View.GONE);
			holder.tvXianChangTime.setVisibility(View.VISIBLE);
			holder.tvXianChangTime.setText("最新报道:" + report.getReleasedate());
		} else {
			holder.tvXianChangTime.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(news.getSummary())) {
			holder.tvSummary.setVisibility(View.GONE);
		} else {
			holder.tvSummary.setVisibility(View.VISIBLE);
			holder.tvSummary.setText(news.getSummary());
		}
		// The preview height is 3/8 of width_one plus 1: 1020 * 3 / 8 = 382 with integer division,
		// giving 383 px.
		holder.imgArr[0].getLayoutParams().height = width_one * 3 / 8 + 1;
		holder.imgArr[0].requestLayout();

		// showType 6003, 6005 and 6007 share one branch and 6000 has its own. Both load the first
		// report image or fall back to the 16:9 placeholder; other values leave the image
		// unchanged.
		if (news.getShowType() == 6003 || news.getShowType() == 6005 || news.getShowType() == 6007) {
			if (holder.imgArr != null && holder.imgArr.length > 0) {
				if (report != null && report.getImglist() != null && report.getImglist().size() > 0) {
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[0], report.getImglist().get(0).getSrc(),
							R.drawable.iv_xianchang_default_16_9);
				} else {
					holder.imgArr[0].setImageResource(R.drawable.iv_xianchang_default_16_9);
				}
			}
		} else if (news.getShowType() == 6000) {
			if (holder.imgArr != null && holder.imgArr.length > 0) {
				if (report.getImglist() != null && report.getImglist().size() > 0) {
					ImageLoaderUtil.displayImage(mContext, holder.imgArr[0], report.getImglist().get(0).getSrc(),
							R.drawable.iv_xianchang_default_16_9);
				} else {
					holder.imgArr[0].setImageResource(R.drawable.iv_xianchang_default_16_9);
				}
			}
		}
	}

	/**
	 * Shared header for the live picture, video, voice and report rows. It sets the capped title,
	 * hides the preview time, then styles the status tag by sceneState. Each view is null-checked
	 * because the layouts bind different subsets of holder fields.
	 */
	private void showReportTitleInfo(NewsHolder holder, NewsEntity news) {
		holder.tvXcTitle.setText(news.getTopic());
		holder.tvXcTitle.getLayoutParams().width = portraitScreenWidth - (int) mContext.getResources().getDimension(R.dimen.news_item_margin) * 2;
		holder.tvXcTitle.requestLayout();
		if (news != null) {
			// The preview time starts hidden. Only state 1 below, or a later branch in the caller,
			// shows it again.
			if (holder.txPreTime != null) {
				holder.txPreTime.setVisibility(View.GONE);
			}
			int sceneState = news.getScenestate();
			// States 3 and 2 write the release date into tvXianChangPrepareTime. Only the report
			// layout binds that field, so in the other layouts the date is not written.
			if (sceneState == 3) { // 直播回顾
				if (holder.tvXianChangStatus != null) {
					holder.tvXianChangStatus.setText("回顾");
				}
				if (holder.rlLiveTypeLayout != null) {
					holder.rlLiveTypeLayout.setBackgroundResource(R.drawable.iv_xianchang_review_tag_bg);
				}
				if (holder.ivLiveType != null) {
					holder.ivLiveType.setImageResource(R.drawable.iv_xianchang_review_tag);
				}
				if (holder.vXianchangBottomLine != null) {
					holder.vXianchangBottomLine.setVisibility(View.GONE);
				}
				if (holder.tvXianChangPrepareTime != null) {
					holder.tvXianChangPrepareTime.setText(news.getReleaseDate());
				}
			} else if (sceneState == 2) { // 直播中
				if (holder.tvXianChangStatus != null) {
					holder.tvXianChangStatus.setText("直播中");
				}
				if (holder.rlLiveTypeLayout != null) {
					holder.rlLiveTypeLayout.setBackgroundResource(R.drawable.iv_xianchang_live_tag_bg);
				}
				if (holder.ivLiveType != null) {
					holder.ivLiveType.setImageResource(R.drawable.iv_xianchang_living_tag);
				}
				if (holder.vXianchangBottomLine != null) {
					holder.vXianchangBottomLine.setVisibility(View.GONE);
				}
				if (holder.tvXianChangPrepareTime != null) {
					holder.tvXianChangPrepareTime.setText(news.getReleaseDate());
				}
			} else if (sceneState == 1) { // 预告
				if (holder.tvXianChangStatus != null) {
					holder.tvXianChangStatus.setText("预告");
				}
				if (holder.rlLiveTypeLayout != null) {
					holder.rlLiveTypeLayout.setBackgroundResource(R.drawable.iv_xianchang_prepare_tag_bg);
				}
				if (holder.ivLiveType != null) {
					holder.ivLiveType.setImageResource(R.drawable.iv_xianchang_prepare_tag);
				}
				if (holder.vXianchangBottomLine != null) {
					holder.vXianchangBottomLine.setVisibility(View.GONE);
				}
				if (holder.txPreTime != null) {
					holder.txPreTime.setVisibility(View.VISIBLE);
					holder.txPreTime.setText(news.getReleaseDate());
				}

			}
		}

	}

	/**
	 * Grid sizes computed in the constructor from the display width; see the worked numbers there.
	 */
	private int width_one;
	private int width_two;
	private int width_three;
	private int width_padding = 0;
	private int height_one = 0;

	/**
	 * Inflates the layout for a type and stores its child views in the holder. Layouts are
	 * inflated with a null parent, so the root's layout_ attributes from XML are not applied as
	 * layout params.
	 */
	protected View initConvertView(int type, NewsHolder holder) {
		View convertView = null;
		switch (type) {
		case VIDEO:
			// Image placeholders are set at creation so a new row shows a default before any image
			// loads.
			convertView = mInflater.inflate(R.layout.home_news_item_video_layout, null);
			holder.one = (ImageView) convertView.findViewById(R.id.ivNewsVideo);
			holder.one.setImageResource(itemDefault);
			holder.title = (TextView) convertView.findViewById(R.id.tvNewsVideoTitle);
			holder.content = (TextView) convertView.findViewById(R.id.tvNewsValue);
			holder.tvTips = (TextView) convertView.findViewById(R.id.tvTips);
			holder.tvViewNum = (TextView) convertView.findViewById(R.id.tvViewNum);
			holder.rank = (TextView) convertView.findViewById(R.id.tvRank);
			break;
		case BIG_VIDEO:
			convertView = mInflater.inflate(R.layout.home_news_item_bigvideo_layout, null);
			holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.videoBigImg = (ImageView) convertView.findViewById(R.id.ivNewsBigpicture);
			holder.rllVideoBigImg = (RelativeLayout) convertView.findViewById(R.id.rllVideoBigImg);
			holder.rank = (TextView) convertView.findViewById(R.id.tvRank);
			holder.tvTips = (TextView) convertView.findViewById(R.id.tvTips);
			holder.tvViewNum = (TextView) convertView.findViewById(R.id.tvViewNum);
			break;
		case ATLAS:
			convertView = mInflater.inflate(R.layout.home_news_item_atlas_layout, null);
			holder.title = (TextView) convertView.findViewById(R.id.tvNewsAtlasTitle);
			holder.one = (ImageView) convertView.findViewById(R.id.ivNewsAtlasOne);
			holder.one.setImageResource(itemDefault);
			holder.two = (ImageView) convertView.findViewById(R.id.ivNewsAtlasTwo);
			holder.two.setImageResource(itemDefault);
			holder.three = (ImageView) convertView.findViewById(R.id.ivNewsAtlasThree);
			holder.three.setImageResource(itemDefault);
			holder.tvTips = (TextView) convertView.findViewById(R.id.tvTips);
			holder.tvViewNum = (TextView) convertView.findViewById(R.id.tvViewNum);
			holder.rank = (TextView) convertView.findViewById(R.id.tvRank);
			break;
		case FLASH:
			convertView = mInflater.inflate(R.layout.home_news_item_flash_layout, null);
			holder.title = (TextView) convertView.findViewById(R.id.tvNewsFlashTitle);
			holder.content = (TextView) convertView.findViewById(R.id.tvNewsValueFlash);
			holder.tvTips = (TextView) convertView.findViewById(R.id.tvTips);
			holder.tvViewNum = (TextView) convertView.findViewById(R.id.tvViewNum);
			holder.rank = (TextView) convertView.findViewById(R.id.tvRank);
			break;
		case BIG:
			convertView = mInflater.inflate(R.layout.home_news_item_bigpicture_layout, null);
			holder.rank = (TextView) convertView.findViewById(R.id.tvRank);
			holder.title = (TextView) convertView.findViewById(R.id.tvNewsBigpictureTitle);
			holder.one = (ImageView) convertView.findViewById(R.id.ivNewsBigpicture);
			holder.one.setImageResource(itemBigDefault);
			holder.tvTips = (TextView) convertView.findViewById(R.id.tvTips);
			holder.tvViewNum = (TextView) convertView.findViewById(R.id.tvViewNum);
			break;
		case PICTURE:
			convertView = mInflater.inflate(R.layout.home_news_item_picture_layout, null);
			holder.title = (TextView) convertView.findViewById(R.id.tvNewsPictureTitle);
			holder.content = (TextView) convertView.findViewById(R.id.tvNewsValue);
			holder.one = (ImageView) convertView.findViewById(R.id.ivNewsPicture);
			holder.one.setImageResource(itemDefault);
			holder.rank = (TextView) convertView.findViewById(R.id.tvRank);
			// llTipsWrapper is bound only for picture rows; nothing in this class reads it.
			holder.llTipsWrapper = convertView.findViewById(R.id.llTipsWrapper);
			holder.tvTips = (TextView) convertView.findViewById(R.id.tvTips);
			holder.tvViewNum = (TextView) convertView.findViewById(R.id.tvViewNum);
			break;
		case TOPIC:
			convertView = mInflater.inflate(R.layout.topic_type_item_layout, null);
			holder.content = (TextView) convertView.findViewById(R.id.topic_type_name);
			break;
		case ADV:
			convertView = mInflater.inflate(R.layout.home_news_item_adv_layout, null);
			holder.one = (ImageView) convertView.findViewById(R.id.ivNewsAdvOne);
			holder.rank = (TextView) convertView.findViewById(R.id.tvRank);
			break;
		case LIVE_PIC:// 获取图片
			convertView = mInflater.inflate(R.layout.list_item_xianchang_pic_layout, null);
			holder.tvXcTitle = (TextView) convertView.findViewById(R.id.tvXcTitle);
			holder.txPreTime = (TextView) convertView.findViewById(R.id.tvPreTime);
			holder.rlLivingTopLayout = (RelativeLayout) convertView.findViewById(R.id.rlLivingTopLayout);
			holder.tvXianChangTime = (TextView) convertView.findViewById(R.id.tvXianChangTime);
			holder.rlLiveTypeLayout = (RelativeLayout) convertView.findViewById(R.id.rlLiveTypeLayout);
			holder.ivLiveType = (ImageView) convertView.findViewById(R.id.ivLiveType);
			holder.tvXianChangStatus = (TextView) convertView.findViewById(R.id.tvXianChangStatus);
			// The live picture layout fills all five imgArr slots. Slots 0 to 2 sit in the first
			// wrapper and 3 to 4 in the second, which is what the four-image grid relies on.
			holder.rlPicOneWrapper = convertView.findViewById(R.id.rlPicOneWrapper);
			holder.imgArr[0] = (ImageView) convertView.findViewById(R.id.ivXianChangPictureOne);
			holder.imgArr[1] = (ImageView) convertView.findViewById(R.id.ivXianChangPictureTwo);
			holder.imgArr[2] = (ImageView) convertView.findViewById(R.id.ivXianChangPictureThree);
			holder.rlPicTwoWrapper = convertView.findViewById(R.id.rlPicTwoWrapper);
			holder.imgArr[3] = (ImageView) convertView.findViewById(R.id.ivXianChangPictureFour);
			holder.imgArr[4] = (ImageView) convertView.findViewById(R.id.ivXianChangPictureFive);
			holder.tvSummary = (TextView) convertView.findViewById(R.id.tvXianChangContent);
			holder.vXianchangBottomLine = convertView.findViewById(R.id.vXianchangBottomLine);
			break;
		case LIVE_VOD:// 获取视频
			convertView = mInflater.inflate(R.layout.list_item_xianchang_video_layout, null);
			holder.tvXcTitle = (TextView) convertView.findViewById(R.id.tvXcTitle);
			holder.txPreTime = (TextView) convertView.findViewById(R.id.tvPreTime);
			holder.rlLivingTopLayout = (RelativeLayout) convertView.findViewById(R.id.rlLivingTopLayout);
			holder.tvXianChangTime = (TextView) convertView.findViewById(R.id.tvXianChangTime);
			holder.rlVideoWrapper = (RelativeLayout) convertView.findViewById(R.id.rlVideoWrapper);
			holder.imgArr[0] = (ImageView) convertView.findViewById(R.id.ivXianChangPictureOne);
			holder.rlLiveTypeLayout = (RelativeLayout) convertView.findViewById(R.id.rlLiveTypeLayout);
			holder.ivLiveType = (ImageView) convertView.findViewById(R.id.ivLiveType);
			holder.tvXianChangStatus = (TextView) convertView.findViewById(R.id.tvXianChangStatus);
			holder.tvSummary = (TextView) convertView.findViewById(R.id.tvXianChangContent);
			holder.vXianchangBottomLine = convertView.findViewById(R.id.vXianchangBottomLine);
			holder.flVideoClick = convertView.findViewById(R.id.flVideoClick);
			// getItemView sets the same tag again right after this returns, so this call does not
			// change the result.
			convertView.setTag(holder);
			break;
		case LIVE_TXT: // 文字直播
		case LIVE_VOICE: // 获取语音
			convertView = mInflater.inflate(R.layout.list_item_xianchang_txt_layout, null);
			holder.tvXcTitle = (TextView) convertView.findViewById(R.id.tvXcTitle);
			holder.rlLivingTopLayout = (RelativeLayout) convertView.findViewById(R.id.rlLivingTopLayout);
			holder.rlLiveTypeLayout = (RelativeLayout) convertView.findViewById(R.id.rlLiveTypeLayout);
			holder.ivLiveType = (ImageView) convertView.findViewById(R.id.ivLiveType);
			holder.tvXianChangStatus = (TextView) convertView.findViewById(R.id.tvXianChangStatus);
			holder.tvXianChangTime = (TextView) convertView.findViewById(R.id.tvXianChangTime);
			holder.tvSummary = (TextView) convertView.findViewById(R.id.tvSummary);
			holder.vPlayVoice = convertView.findViewById(R.id.vPlayVoice);
			holder.rlVoiceWrapper = convertView.findViewById(R.id.rlVoiceWrapper);
			holder.tvVoiceTime = (TextView) convertView.findViewById(R.id.tvVoiceTime);
			holder.vXianchangBottomLine = convertView.findViewById(R.id.vXianchangBottomLine);
			convertView.setTag(holder);
			break;
		case LIVE_REPORT:
			convertView = mInflater.inflate(R.layout.list_item_xianchang_report_layout, null);
			holder.tvXcTitle = (TextView) convertView.findViewById(R.id.tvXcTitle);
			// Both prepare-time and xianchang-time fields look up the same view id, so in report
			// rows they point to one TextView.
			holder.tvXianChangPrepareTime = (TextView) convertView.findViewById(R.id.tvXianChangTime);
			holder.txPreTime = (TextView) convertView.findViewById(R.id.tvPreTime);
			holder.rlLivingTopLayout = (RelativeLayout) convertView.findViewById(R.id.rlLivingTopLayout);
			holder.tvXianChangTime = (TextView) convertView.findViewById(R.id.tvXianChangTime);
			holder.rlVideoWrapper = (RelativeLayout) convertView.findViewById(R.id.rlVideoWrapper);
			holder.imgArr[0] = (ImageView) convertView.findViewById(R.id.ivXianChangPictureOne);
			holder.rlLiveTypeLayout = (RelativeLayout) convertView.findViewById(R.id.rlLiveTypeLayout);
			holder.ivLiveType = (ImageView) convertView.findViewById(R.id.ivLiveType);
			holder.tvXianChangStatus = (TextView) convertView.findViewById(R.id.tvXianChangStatus);
			holder.tvSummary = (TextView) convertView.findViewById(R.id.tvXianChangContent);
			holder.vXianchangBottomLine = convertView.findViewById(R.id.vXianchangBottomLine);
			break;
		case LIVE_COVER: // 去中心化的无直播
			// The cover layout binds only imgArr[0]; the other slots stay null for this type.
			convertView = mInflater.inflate(R.layout.list_item_news_live_8_3, null);
			holder.tvXcTitle = (TextView) convertView.findViewById(R.id.tvXcTitle);
			holder.tvXianChangTime = (TextView) convertView.findViewById(R.id.tvXianChangTime);
			holder.imgArr[0] = (ImageView) convertView.findViewById(R.id.ivXianChangPictureOne);
			holder.rlLiveTypeLayout = (RelativeLayout) convertView.findViewById(R.id.rlLiveTypeLayout);
			holder.ivLiveType = (ImageView) convertView.findViewById(R.id.ivLiveType);
			holder.tvXianChangStatus = (TextView) convertView.findViewById(R.id.tvXianChangStatus);
			holder.tvSummary = (TextView) convertView.findViewById(R.id.tvXianChangContent);
			holder.vXianchangBottomLine = convertView.findViewById(R.id.vXianchangBottomLine);
			break;
		case TITLE:
			break;
		}
		return convertView;
	}

	/**
	 * One holder type for all row layouts. Each layout binds only the fields its fill method uses,
	 * and the rest stay null. Fill code must therefore touch only the fields of its own type, or
	 * null-check them as showReportTitleInfo does.
	 */
	static class NewsHolder {
		public TextView rank;
		public TextView title;
		public TextView content;

		public ImageView one;
		public ImageView two;
		public ImageView three;
		public ImageView newsType;
		/**
		 * Five image slots, filled only by the live layouts; the cover, video and report layouts
		 * use slot 0 only.
		 */
		public ImageView[] imgArr = new ImageView[5];
		public TextView tvXcTitle;
		public TextView tvXianChangTime;
		public RelativeLayout rlLiveTypeLayout;
		// 获取直播的状态 比如：预告、直播中或者是回顾
		public ImageView ivLiveType;
		public TextView tvXianChangStatus;
		public RelativeLayout rlVideoWrapper;
		public ImageView videoBigImg;// 大视频
		public RelativeLayout rllVideoBigImg; // 大视频

		public View rlPicOneWrapper;
		public View rlPicTwoWrapper;
		public TextView txPreTime;
		// 预告显示的时间
		public TextView tvXianChangPrepareTime;
		public RelativeLayout rlLivingTopLayout;
		public View llTipsWrapper;
		public TextView tvTips;
		public TextView tvViewNum;
		public TextView tvSummary;
		public View vXianchangBottomLine;
		public View vPlayVoice;
		public View rlVoiceWrapper;
		public TextView tvVoiceTime;
		public View flVideoClick;

	}

	/**
	 * Reports the inline video's position to the inherited scroll callback. In full screen it
	 * passes the video's screen y minus the given y and the status bar height. For example, with
	 * the video at screen y 800, y = 100 and a 75 px status bar, it passes 800 - 175 = 625.
	 * Outside full screen it passes 0.
	 */
	@Override
	public void scroll(int x, int y, boolean fullScreen) {
		if (scroll != null) {
			// getLocationOnScreen writes the view's screen x and y into localXy; index 1 is the y
			// used below.
			videoView.getLocationOnScreen(localXy);
			float bt = y + net.dravator.xfg.utils.ScreenSize.getStatusHeight(mContext);
			Log.e("xinhuaVideo", "in scroll isFullScreen:" + fullScreen);
			if (fullScreen) {
				scroll.scroll(0, localXy[1] - (int) bt, fullScreen);
			} else {
				scroll.scroll(0, 0, fullScreen);
			}
		}

	}

	/**
	 * The first matching check wins. The HttpParams news types come first, then isDisplayImage ==
	 * 1, then the live showType codes. Anything unmatched becomes PICTURE. For example, showType
	 * 6002 gives LIVE_PIC when isDisplayImage is 0 and LIVE_COVER when it is 1, as long as it
	 * matches none of the HttpParams constants.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = PICTURE;
		NewsEntity item = (NewsEntity) getItem(position);
		// For this showType, isMultiImg == 1 picks the three-thumbnail layout and any other value
		// picks the big single image.
		if (item.getShowType() == HttpParams.NEWS_SHOWTYPE_ATLAS) {
			if (item.getIsMultiImg() == 1) {
				type = ATLAS;
			} else {
				type = BIG;
			}
		} else if (item.getShowType() == HttpParams.NEWS_SHOWTYPE_PICTURE) {
			type = PICTURE;
		} else if (item.getShowType() == HttpParams.NEWS_SHOWTYPE_FLASH) {
			type = FLASH;
		} else if (item.getShowType() == HttpParams.NEWS_SHOWTYPE_VIDEO) {
			type = VIDEO;
		} else if (item.getShowType() == HttpParams.NEWS_SHOWTYPE_ADV) {
			type = ADV;
		} else if (item.getShowType() == HttpParams.NEWS_SHOWTYPE_BIG_VIDEO) {
			type = BIG_VIDEO;
		} else if (item.getIsDisplayImage() == 1) {
			type = LIVE_COVER;
		} else if (item.getShowType() == 6007) {
			type = LIVE_REPORT;
		} else if (item.getShowType() == 6005
				|| item.getShowType() == 6003) {
			type = LIVE_VOD;
		} else if (item.getShowType() == 6002) {
			type = LIVE_PIC;
		} else if (item.getShowType() == 6004
				|| item.getShowType() == 6001
				|| item.getShowType() == 6006) {
			type = LIVE_VOICE;
		} else if (item.getShowType() == 6000) {
			type = LIVE_REPORT;
		}
		return type;
	}

	/**
	 * 17 covers the codes 0 to 16. Adding a type code above 16 means raising this count, or
	 * ListView fails when it indexes its recycling pools.
	 */
	@Override
	public int getViewTypeCount() {
		return 17;
	}

	/**
	 * The inherited video-row hooks do nothing here; getView builds every row through getItemView
	 * and never calls them.
	 */
	@Override
	protected View initVideoView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	protected View initUnVideoView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	protected void bindDataVideoView(int position, View convertView) {

	}

	@Override
	protected void bindDataUnVideoView(int position, View convertView) {
	}

	/**
	 * Optional; the big-video title listener checks for null before calling it.
	 */
	private VideoTitleClickListener videoTitleClickListener;
	/**
	 * Set in the constructor and used for title widths and the big and atlas image sizes.
	 */
	int portraitScreenWidth = 0;

	/**
	 * Passing null turns off the title-tap callback, since the click handler checks for null.
	 */
	public void setVideoTitleClickListener(VideoTitleClickListener listener) {
		videoTitleClickListener = listener;
	}

	/**
	 * Receives the list position of the big-video row whose title was tapped.
	 */
	public interface VideoTitleClickListener {
		public void tvTitleClick(int position);
	}

	/**
	 * Takes a Configuration orientation value and rebinds every visible row so the big-video
	 * margins follow the new orientation.
	 */
	public void onScreenChange(int CONFIGURATION) {
		this.orientation = CONFIGURATION;
		notifyDataSetChanged();
	}

}
