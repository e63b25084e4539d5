/*
 * Backs a list of saved news entries, and each row ends with a line showing the entry's collection
 * date. getView asks getItemViewType for one of seven row types based on the entity's show type.
 * It then inflates that type's layout fresh on every call and has the matching get*View helper
 * fill a new CollectionHolder. After that it wires the delete button and the date line. The edit
 * field decides whether delete buttons show, and a tap in edit mode notifies the listener, removes
 * the item and refreshes. Images load only when flow mode is off, and the app language picks
 * placeholder drawables and text styles.
 */
package net.dravator.xhgj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.activity.CollectionPagerActivity;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.ImageSize;
import net.dravator.xhgj.bean.NewsEntity;
import net.dravator.xhgj.common.ScreenImageSize;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.utils.DensityUtil;
import net.dravator.xhgj.utils.ImageLoaderUtil;
import net.dravator.xhgj.utils.ReadNewsUitls;

import org.drarivel.xnews_international.R;

public class CollectionNewsAdapter extends BaseAdapter{
	
	/**
	 * Receives the position of a row whose delete button was tapped in edit mode; it is called
	 * before the adapter removes that item.
	 */
	public interface IDeleteByPositionListener {
        void delete(int position);
    }
	/**
	 * Computes the image sizes for atlas and big rows.
	 */
	protected ScreenImageSize size;
	private boolean isScroll = false;
	/**
	 * Every element must be a NewsEntity, because getItemViewType and getView cast without
	 * checking.
	 */
	private ArrayList<Object>alObjects=new ArrayList<Object>();
	private ArrayList<View>viewlist=new ArrayList<View>();
	private Context context;
	private LayoutInflater mInflater;
	private CollectionPagerActivity.NoDataCallBack callback;
	/**
	 * 1 means edit mode, where delete buttons are visible; any other value hides them.
	 */
	int edit=0;
	int disc = 0;
	/**
	 * Placeholder drawable ids, chosen by language in the constructor.
	 */
	int itemDefault=0;
	int itemAdvDefault=0;
	int itemBigDefault=0;
    private IDeleteByPositionListener deleteByPositionListener = null;
	public static final int PICTURE = 0;
	public static final int VIDEO = 1;
	public static final int ATLAS = 2;
	public static final int FLASH = 3;
	public static final int BIG = 4;
	public static final int ADV = 5;
	public static final int BIG_VIDEO = 6;

	/**
	 * Shared fields overwritten on each getView call; the delete click listener captures position
	 * rather than these, so later binds do not change what it removes.
	 */
	NewsEntity entity;
	CollectionHolder holder;
	/**
	 * Pixel height for advert images, fixed once in the constructor.
	 */
	int advHeight=0;
	public CollectionNewsAdapter(Context context,CollectionPagerActivity.NoDataCallBack callBack){
		this.callback = callBack;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		size = new ScreenImageSize(context);
		this.context = context;
		disc = (int) context.getResources().getDimension(R.dimen.collection_delete_width);
		// Installs a no-op listener so deletion works by default; onClick removes items only while
		// the listener is non-null, so setting null disables removal.
		setDeleteByPositionListener(new IDeleteByPositionListener() {

			@Override
			public void delete(int position) {
				
			}
		});
		if(UIApplication.getInstance().getLanguageType()== HttpParams.LanguageEnglish){
			itemDefault=R.drawable.list_item_img_en_default;
			itemBigDefault=R.drawable.home_big_en_bg;
			itemAdvDefault=R.drawable.list_item_adv_en_default;
		}else{
			itemDefault=R.drawable.list_item_img_default;
			itemBigDefault=R.drawable.home_big_bg;
			itemAdvDefault=R.drawable.list_item_adv_default;
		}
		// One fifth of the screen width less 20dp, truncated to int; for example, width 1080 at
		// density 3 gives (1080 - 60) * 0.2 = 204.
		advHeight=(int) ((UIApplication.getInstance().getWight()-DensityUtil.dip2px(context, 20))*0.2);
	}
	
	/**
	 * Returns the live backing list, so outside changes need notifyDataSetChanged to show.
	 */
	public ArrayList<Object> getAlObjects() {
		return alObjects;
	}

	public IDeleteByPositionListener getDeleteByPositionListener() {
        return deleteByPositionListener;
    }

    public void setDeleteByPositionListener(IDeleteByPositionListener deleteByPositionListener) {
        this.deleteByPositionListener = deleteByPositionListener;
    }

    /**
     * Refreshes so every row rebinds and shows or hides its delete button for the new mode.
     */
    public void edit(int value){
		this.edit = value;
		viewlist.clear();
		notifyDataSetChanged();
	}
	
	public void setScrollState(boolean scroll){
		isScroll = scroll;
	}
	public void addList(List<NewsEntity>alObject){
		this.alObjects.addAll(alObject);
		notifyDataSetChanged();
		
	}
	
	/**
	 * Does not refresh the view itself; rows stay as drawn until a later addList or
	 * notifyDataSetChanged.
	 */
	public void clearList(){
		alObjects.clear();
	}
	
	/**
	 * Reports the size, including 0, to the no-data callback every time the list view asks for the
	 * count.
	 */
	@Override
	public int getCount() {
		int count = 0;
		count= alObjects.size();
		if(callback!=null){
			callback.noData(count);
		}
		return count;
	}
	
	@Override
	public Object getItem(int position) {
		// A position outside the list throws IndexOutOfBoundsException.
		return alObjects==null?null:alObjects.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// All rows report id 0.
		return 0;
	}
	
	/**
	 * An atlas entity with isMultiImg 0 becomes BIG, and any other atlas entity becomes ATLAS; a
	 * show type matching none of the branches falls back to PICTURE.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = PICTURE;
		NewsEntity entity = (NewsEntity) getItem(position);
		if (entity.getShowType() == HttpParams.NEWS_SHOWTYPE_ATLAS) {
			if(entity.getIsMultiImg()==0){
				type = BIG;
			}else{
				type = ATLAS;
			}
		} else if (entity.getShowType() == HttpParams.NEWS_SHOWTYPE_PICTURE) {
			type = PICTURE;
		} else if (entity.getShowType() == HttpParams.NEWS_SHOWTYPE_FLASH) {
			type = FLASH;
		} else if (entity.getShowType() == HttpParams.NEWS_SHOWTYPE_VIDEO) {
			type = VIDEO;
		}else if (entity.getShowType() == HttpParams.NEWS_SHOWTYPE_ADV) {
			type = ADV;
		}else if (entity.getShowType() == HttpParams.NEWS_SHOWTYPE_BIG_VIDEO) {
			type = BIG_VIDEO;
		}
		return type;
	}
	
	/**
	 * Must stay 7 so that every type value 0 to 6 returned above is a valid index for the list
	 * view.
	 */
	@Override
	public int getViewTypeCount() {
		return 7;
	}
	
	/**
	 * Each helper fills only the fields its layout has; content stays null for atlas, big and
	 * advert rows. Every layout must supply delete and tvViewNum, because getView uses them after
	 * any helper.
	 */
	public class CollectionHolder {
		public TextView title;
		public TextView content;
		public TextView tvTips;
		public TextView tvViewNum;
		public ImageView newsType;
		public ImageView one;
		public ImageView two;
		public ImageView three;
		public View parent;
		public View delete;
		
	}
	/**
	 * Stretches the image to advHeight and loads the first image with the advert placeholder; in
	 * flow mode or with no images it shows the placeholder only.
	 */
	protected void getAdvView(View view, NewsEntity model,CollectionHolder holder) {
		holder.delete = view.findViewById(R.id.delete);
		holder.parent = view.findViewById(R.id.parent);
		holder.one = (ImageView) view
				.findViewById(R.id.ivNewsAdvpicture);
		holder.tvTips = (TextView) view.findViewById(R.id.tvTips);
		holder.tvViewNum = (TextView) view.findViewById(R.id.tvViewNum);
		holder.tvTips.setVisibility(View.GONE);
		holder.one.getLayoutParams().height=advHeight;
		holder.one.requestLayout();
		if (model.getImgList() != null && model.getImgList().size() > 0
				&& !UIApplication.getInstance().isFlowMode()) {
			ImageLoaderUtil.displayImage(context,holder.one,
					model.getImgList().get(0),itemAdvDefault);
		}else{
			holder.one.setImageResource(itemAdvDefault);
		}
	}
	/**
	 * Sizes three equal thumbnails, then shows as many as there are images. Three or more load all
	 * slots, two hide the third, one hides the second and third, and none or flow mode hides all.
	 * A null image list leaves all three visible but unloaded.
	 */
	private void getAtlasView(View view, NewsEntity model,CollectionHolder holder) {
		holder.delete = view.findViewById(R.id.delete);
		holder.parent = view.findViewById(R.id.parent);
		holder.title = (TextView) view
				.findViewById(R.id.tvnews_atlas_title);
		holder.one = (ImageView) view
				.findViewById(R.id.ivnews_atlas_one);
		holder.two = (ImageView) view
				.findViewById(R.id.ivnews_atlas_two);
		holder.three = (ImageView) view
				.findViewById(R.id.ivnews_atlas_three);
		holder.tvTips = (TextView) view.findViewById(R.id.tvTips);
		holder.tvViewNum = (TextView) view.findViewById(R.id.tvViewNum);
		holder.tvTips.setVisibility(View.GONE);
		ImageSize imgSize = size.calculateListImageSize(10, 10, 3, 0.7);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.one
				.getLayoutParams();
		params.width = imgSize.getWidth();
		params.height = imgSize.getHeight();
		holder.one.setLayoutParams(params);
		RelativeLayout.LayoutParams paramsTwo = (RelativeLayout.LayoutParams) holder.two
				.getLayoutParams();
		paramsTwo.width = imgSize.getWidth();
		paramsTwo.height = imgSize.getHeight();
		holder.two.setLayoutParams(paramsTwo);
		RelativeLayout.LayoutParams paramsThree = (RelativeLayout.LayoutParams) holder.three
				.getLayoutParams();
		paramsThree.width = imgSize.getWidth();
		paramsThree.height = imgSize.getHeight();
		holder.three.setLayoutParams(paramsThree);
		if (model.getImgList() != null) {
			if (model.getImgList().size() > 2
					&& !UIApplication.getInstance().isFlowMode()) {
				ImageLoaderUtil.displayImage(context,holder.one,
						model.getImgList().get(0));
				ImageLoaderUtil.displayImage(context,holder.two,
						model.getImgList().get(1));
				ImageLoaderUtil.displayImage(context,holder.three,
						model.getImgList().get(2));
			} else if (model.getImgList().size() > 1
					&& !UIApplication.getInstance().isFlowMode()) {
				ImageLoaderUtil.displayImage(context,holder.one,
						model.getImgList().get(0));
				ImageLoaderUtil.displayImage(context,holder.two,
						model.getImgList().get(1));
				holder.three.setVisibility(View.INVISIBLE);
			} else if (model.getImgList().size() > 0
					&& !UIApplication.getInstance().isFlowMode()) {
				ImageLoaderUtil.displayImage(context,holder.one,
						model.getImgList().get(0));
				holder.two.setVisibility(View.INVISIBLE);
				holder.three.setVisibility(View.INVISIBLE);
			} else {
				holder.one.setVisibility(View.INVISIBLE);
				holder.two.setVisibility(View.INVISIBLE);
				holder.three.setVisibility(View.INVISIBLE);
			}
		}
		holder.title.setText(model.getTopic());
		// English titles use the 15 size style, wrap over up to two lines and align left; other
		// languages use the 18 size style with two lines.
		if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageEnglish) {
			holder.title.setTextAppearance(context,
					R.style.black_15_txt_size);
			holder.title.setSingleLine(false);
			holder.title.setGravity(Gravity.LEFT);
			holder.title.setPadding(0, 0, 0, 5);
			holder.title.setMaxLines(2);
		} else {
			holder.title.setTextAppearance(context,
					R.style.black_18_txt_size);
			holder.title.setMaxLines(2);
		}
		ReadNewsUitls.hasRead(holder.title, model.getId());
	}
	
	/**
	 * Hides the title and shows the topic in the content view. The image comes from the first
	 * image list entry, else from the first photo's src with a placeholder, else the placeholder
	 * alone.
	 */
	private void getPictureView(View view, NewsEntity model,CollectionHolder holder) {
		holder.delete = view.findViewById(R.id.delete);
		holder.parent = view.findViewById(R.id.parent);
		holder.title = (TextView) view
				.findViewById(R.id.tvnews_picture_title);
		holder.content=(TextView) view.findViewById(R.id.tvnews_value);
		holder.one = (ImageView) view
				.findViewById(R.id.ivnews_picture);
		holder.tvTips = (TextView) view.findViewById(R.id.tvTips);
		holder.tvViewNum = (TextView) view.findViewById(R.id.tvViewNum);
		holder.tvTips.setVisibility(View.GONE);
		holder.title.setVisibility(View.GONE);
		holder.content.setText(model.getTopic());
		if (model.getImgList() != null && model.getImgList().size() > 0
				&& !UIApplication.getInstance().isFlowMode()) {
			ImageLoaderUtil.displayImage(context,holder.one,
					model.getImgList().get(0));
		}else if(model.getPhotolist() != null && model.getPhotolist().size()>0
				&& !UIApplication.getInstance().isFlowMode()){
			ImageLoaderUtil.displayImage(context,holder.one,
					model.getPhotolist().get(0).getSrc(),itemDefault);
		}else{
			holder.one.setImageResource(itemDefault);
		}
		if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageEnglish) {
			// Writes the topic into the entity's summary, changing the object held in alObjects.
			model.setSummary(model.getTopic());
			holder.title.setVisibility(View.GONE);
			holder.content.setText(model.getTopic());
			holder.content.setTextColor(context.getResources().getColor(R.color.black));
		}else{
			holder.content.setTextColor(context.getResources().getColor(R.color.home_news_content_txt));
		}
		ReadNewsUitls.hasRead(holder.content, model.getId());
	}

	/**
	 * With no images or in flow mode no image is set, so the view keeps whatever its layout
	 * provides.
	 */
	private void getVideoView(View view, NewsEntity model,CollectionHolder holder) {
		holder.delete = view.findViewById(R.id.delete);
		holder.parent = view.findViewById(R.id.parent);
		holder.title = (TextView) view
				.findViewById(R.id.tvnews_video_title);
		holder.content=(TextView) view.findViewById(R.id.tvnews_value);
		holder.one = (ImageView) view
				.findViewById(R.id.ivnews_video);
		holder.tvTips = (TextView) view.findViewById(R.id.tvTips);
		holder.tvViewNum = (TextView) view.findViewById(R.id.tvViewNum);
		holder.tvTips.setVisibility(View.GONE);
		if (model.getImgList() != null && model.getImgList().size() > 0
				&& !UIApplication.getInstance().isFlowMode()) {
			ImageLoaderUtil.displayImage(context,holder.one,
					model.getImgList().get(0));
		}
		holder.title.setVisibility(View.GONE);
		holder.content.setText(model.getTopic());
		if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageEnglish) {
			holder.content.setText(model.getTopic());
			holder.title.setVisibility(View.GONE);
			holder.content.setTextColor(context.getResources().getColor(R.color.black));
		}else{
			holder.content.setTextColor(context.getResources().getColor(R.color.home_news_content_txt));
		}
		ReadNewsUitls.hasRead(holder.content, model.getId());
	}

	/**
	 * Content shows the summary and the title shows the topic only when the topic is non-empty;
	 * English replaces the content with the topic and hides the title.
	 */
	private void getFlashView(View view, NewsEntity model,CollectionHolder holder) {
		holder.delete = view.findViewById(R.id.delete);
		holder.parent = view.findViewById(R.id.parent);
		holder.title = (TextView) view
				.findViewById(R.id.tvnews_flash_title);
		holder.content = (TextView) view
				.findViewById(R.id.tvnews_value_flash);
		holder.one = (ImageView) view
				.findViewById(R.id.ivnews_video);
		holder.tvTips = (TextView) view.findViewById(R.id.tvTips);
		holder.tvViewNum = (TextView) view.findViewById(R.id.tvViewNum);
		holder.tvTips.setVisibility(View.GONE);
		holder.content.setText(model.getSummary());
		if(TextUtils.isEmpty(model.getTopic())){
			holder.title.setVisibility(View.GONE);
		}else{
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setTextColor(context.getResources().getColor(R.color.home_news_content_txt));
		}
		holder.title.setText(model.getTopic());
		if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageEnglish) {
			holder.title.setVisibility(View.GONE);
			holder.content.setText(model.getTopic());
			holder.content.setTextColor(context.getResources().getColor(R.color.black));
		}else{
			holder.content.setTextColor(context.getResources().getColor(R.color.home_news_content_txt));
		}
		ReadNewsUitls.hasRead(holder.content, model.getId());
	}

	/**
	 * Also binds BIG_VIDEO rows. The 0.5625 ratio makes the image height 9/16 of its width.
	 */
	private void getBigView(View view, NewsEntity model,CollectionHolder holder) {
		holder.delete = view.findViewById(R.id.delete);
		holder.parent = view.findViewById(R.id.parent);
		holder.one = (ImageView) view
				.findViewById(R.id.ivNewsBigpicture);
		holder.title = (TextView) view
				.findViewById(R.id.tvNewsBigpictureTitle);
		holder.tvTips = (TextView) view.findViewById(R.id.tvTips);
		holder.tvViewNum = (TextView) view.findViewById(R.id.tvViewNum);
		ImageSize imgSize = size.calculateListImageSize(10, 0, 1, 0.5625);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.one
				.getLayoutParams();
		params.width = imgSize.getWidth();
		params.height = imgSize.getHeight();
		holder.one.setLayoutParams(params);
		holder.tvTips.setVisibility(View.GONE);
		if (model.getImgList() != null && model.getImgList().size() > 0
				&& !UIApplication.getInstance().isFlowMode()) {
			ImageLoaderUtil.displayImage(context,holder.one,
					model.getImgList().get(0));
		}
		holder.title.setText(model.getTopic());
		if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageEnglish) {
			holder.title.setText(model.getSummary());
		}
		// In English the entity's summary is overwritten with the topic, so the title shows the
		// topic in both languages.
		if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageEnglish) {
			model.setSummary(model.getTopic());
			holder.title.setText(""
					+ model.getSummary());
			holder.title.setSingleLine(false);
			holder.title.setMaxLines(2);
		}else{
			holder.title.setMaxLines(2);
		}
		ReadNewsUitls.hasRead(holder.title, model.getId());
		// Set after hasRead, so any text colour hasRead applies to the title is replaced by white.
		holder.title.setTextColor(Color.parseColor("#ffffff"));
	}

	/**
	 * Ignores the recycled view and inflates a new one on every call; the default branch is not
	 * reached, since getItemViewType only returns 0 to 6.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		int type = getItemViewType(position);
		entity = (NewsEntity) alObjects.get(position);
		switch (type) {
		case PICTURE:
			holder=new CollectionHolder();
			view=mInflater.inflate(R.layout.collection_news_item_picture_layout, null);
			getPictureView(view, entity,holder);
			break;
		case VIDEO:
			holder=new CollectionHolder();
			view=mInflater.inflate(R.layout.collection_news_item_video_layout, null);
			getVideoView(view, entity,holder);
			break;
		case ATLAS:
			holder=new CollectionHolder();
			view=mInflater.inflate(R.layout.collection_news_item_atlas_layout, null);
			getAtlasView(view, entity,holder);
			break;
		case FLASH:
			holder=new CollectionHolder();
			view=mInflater.inflate(R.layout.collection_news_item_flash_layout, null);
			getFlashView(view, entity,holder);
			break;
		case BIG:
			holder=new CollectionHolder();
			view=mInflater.inflate(R.layout.collection_news_item_big_layout, null);
			getBigView(view, entity,holder);
			break;
		case ADV:
			holder=new CollectionHolder();
			view = mInflater.inflate(
					R.layout.collection_news_item_adv_layout, null);
			getAdvView(view, entity,holder);
			break;
		case BIG_VIDEO:
			holder = new CollectionHolder();
			view = mInflater.inflate(
					R.layout.collect_news_item_big_video_layout, null);
			getBigView(view, entity, holder);
			break;
		default:
			break;
		}
		// Uses the position captured at bind time; notifyDataSetChanged rebinds every row, so the
		// captured positions match the list after each removal.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CollectionNewsAdapter.this.edit == 1) {
					if (deleteByPositionListener != null) {
						deleteByPositionListener.delete(position);
						alObjects.remove(position);
						CollectionNewsAdapter.this.notifyDataSetChanged();
					}
				}
			}
		});
		if(edit==1){
			holder.delete.setVisibility(View.VISIBLE);
		}else{
			holder.delete.setVisibility(View.GONE);
		}
		
		// Shows the localized label followed by two spaces and the entry's collection date, in
		// grey.
		holder.tvViewNum.setText(context.getResources().getString(R.string.collection_when)+"  "+entity.getCollectionDate());
		holder.tvViewNum.setTextColor(Color.parseColor("#888888"));
		return view;
	}
}
