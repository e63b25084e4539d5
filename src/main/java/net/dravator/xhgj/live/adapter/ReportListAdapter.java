/*
 * Binds a live-report timeline list in which each LiveReportEntity row is classified by
 * getItemViewType into a summary, linked-article, text/voice, picture, comment, video or H5
 * layout. getView inflates each layout once per recycled view and then rebinds it through the
 * matching item* method. Voice and video playback state lives in the adapter: one MediaPlayer
 * reference with voicePlayPosition, and one inline VideoView reference with playPosition. Voice
 * taps go through VoiceClick. Video taps go through videoPlay, which either hands live-mode
 * playback to a VideoPlayListener or posts a handler message that builds the VideoView inside the
 * tapped row. The host screen has to forward pauses, stops and the visible row range (onPause,
 * onStop, closeVoiceOrVideo, setPositionArr) so playback is stopped and released. Player
 * full-screen changes return through PlayerState, which scrolls the list through the
 * IListViewScoll callback.
 */
package net.dravator.xhgj.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.dravator.xfg.comm.IListViewScoll;
import net.dravator.xhgj.activity.PhotoListActivity;
import net.dravator.xhgj.bean.LiveReportEntity;
import net.dravator.xhgj.bean.NewsEntity;
import net.dravator.xhgj.bean.ReportImgEntity;
import net.dravator.xhgj.live.activity.GaiLanActivity_ImgTxt_v400;
import net.dravator.xhgj.live.activity.GaiLanActivity_Live_v400;
import net.dravator.xhgj.live.entity.LiveItemEntity;
import net.dravator.xhgj.live.entity.Photo;
import net.dravator.xhgj.live.util.DensityUtil;
import net.dravator.xhgj.live.util.ScreenSize;
import net.dravator.xhgj.live.util.ScreenSizeHelper;
import net.dravator.xhgj.live.util.TimeUtil;
import net.dravator.xhgj.live.video.PlayerStateListener;
import net.dravator.xhgj.live.video.VideoPlayEntity;
import net.dravator.xhgj.live.video.VideoView;
import net.dravator.xhgj.live.view.GaiLanOpratePopWindwo;
import net.dravator.xhgj.live.view.TagTextView;
import net.dravator.xhgj.live.view.VideoPlayNetWarmDialog;
import net.dravator.xhgj.network.NetWork;
import net.dravator.xhgj.utils.ImageLoaderUtil;
import net.dravator.xhgj.utils.SkipUtils;
import net.dravator.xhgj.view.ToastView;

import org.drarivel.xnews_international.R;

public class ReportListAdapter extends CommBaseAdapter {

    /**
     * View type ids returned by getItemViewType; each value from 0 to 6 must stay below
     * getViewTypeCount, and getView uses the type to decide which holder class the recycled view's
     * tag holds.
     */
    public static final int TYPE_TXT_VOICE = 0;
    private final int TYPE_PICTURE = 1; // 图片
    private final int TYPE_COMMENT = 2;
    private final int TYPE_VIDEO = 3;
    private final int TYPE_APPOINT_REVIEW_NEWS = 4; // 预文章
    private final int TYPE_TOP_SUMMARY = 5; // 简介
    private final int TYPE_H5 = 6; // h5
    /**
     * Holder of the row whose video is playing inline; PlayerState uses it to hide and restore
     * that row's left column on full-screen changes.
     */
    private GaiLanHolder pHolder;
    /**
     * Tap gate for videoPlay: cleared when a play starts and set back to true by handler message 0
     * one second later, so within that second videoPlay does nothing when the flag is still false.
     */
    private boolean enableVideo = true;
    private boolean clickable = false;
    /**
     * Screen width in pixels at construction time; every derived size below is computed once from
     * it in the constructor.
     */
    private int width; // 屏幕宽度
    private int videoHeight = 0;
    /**
     * Image and video widths for one, two or three tiles across the row; size_padding is the gap
     * between tiles, and the three are worked out in the constructor.
     */
    private int size_one = 0;
    private int size_two = 0;
    private int size_three = 0;
    private int size_padding = 0;
    /**
     * True when the adapter serves the live screen: summary and article rows are not produced, and
     * video taps go to videoListener instead of playing inline.
     */
    private boolean isLive = false;
    private long subLiveId;
    private IListViewScoll scroll;
    /**
     * 点击提问回调
     */
    private GaiLanOpratePopWindwo.GaiLanOpratePopClick sayMoreListener;
    /**
     * Play icon of the row whose voice clip is playing or was last tapped; it gets the static
     * iv_voice_anim3 background again whenever playback stops.
     */
    private View voiceView;
    /**
     * The single MediaPlayer shared by all voice rows; a new tap releases it before creating
     * another, so the adapter holds at most one player.
     */
    private MediaPlayer mPlayer;

    private LayoutInflater mInfalter;
    /**
     * Records which of the "appoint" and "summary" layouts have been inflated, with no duplicates
     * because of the contains check.
     */
    private ArrayList<String> logSize = new ArrayList<String>();
    private SummaryHolder summaryHolder;

    /**
     * Inline VideoView created by handler message 1; the stop paths call stop and
     * removedFromParent on it.
     */
    private VideoView videoView;
    /**
     * Container of the row that hosts the inline video; unFullScreenState resets its width to
     * size_one.
     */
    private RelativeLayout rlMain;
    /**
     * Previous inline VideoView; videoPlay stops and detaches it before a new one is attached to
     * another row.
     */
    private VideoView oldVideoView;
    // 代表播放视频
    private int playPosition = -1;
    // 代表播放语音
    private int voicePlayPosition = -1;

    /**
     * 当前播放的直播视频index
     */
    private int videoPlayPosition = -1;

    /**
     * Receives live-mode play requests from videoPlay; when it is null, live rows fall back to
     * inline playback.
     */
    private VideoPlayListener videoListener;

    /**
     * Text widths in pixels, derived in the constructor from width minus fixed dp margins;
     * contentWidth is applied to every row's tvContent.
     */
    int contentWidth = 0;
    int summaryWidth = 0;
    int titleWidth = 0;

    /**
     * Switches the replay badge text on video rows between the two replay labels in itemVideoItem.
     */
    private boolean isNegitiveReport = false;

    /**
     * Summary flag; setLiveSummary also loads the state drawables when it is turned off.
     */
    private boolean isLiveSummary = true;
    private GaiLanListAskJornerlist gaiLanListAskJornerlist = null;

    /**
     * Drawable ids for the waiting and passed report states; they stay 0 until
     * setLiveSummary(false) is called.
     */
    private int resIdStateWait = 0;
    private int resIdStatePass = 0;

    public boolean isLiveSummary() {
        return isLiveSummary;
    }

    /**
     * Only the false case assigns the two drawable ids; passing true afterwards leaves the ids
     * loaded by the last false call.
     */
    public void setLiveSummary(boolean isLiveSummary) {
        this.isLiveSummary = isLiveSummary;
        if (!isLiveSummary) {
            resIdStateWait = R.drawable.draw_rect_report_state_waitting;
            resIdStatePass = R.drawable.draw_rect_report_state_pass;
        }
    }

    public boolean isNegitiveReport() {
        return isNegitiveReport;
    }

    public void setIsNegitiveReport(boolean isNegitiveReport) {
        this.isNegitiveReport = isNegitiveReport;
    }

    /**
     * Called with the inclusive range of row positions currently on screen; voice or video playing
     * in a row outside it is stopped. For example, with rows 3 to 9 visible and voicePlayPosition
     * 12, the voice is stopped and the position reset to -1. With voicePlayPosition 7, nothing
     * happens.
     */
    public void setPositionArr(int _start, int _end) {
        // -1 means no voice is playing, so that case is skipped before the range test.
        if (voicePlayPosition != -1 && (voicePlayPosition < _start || voicePlayPosition > _end)) {
            voicePlayPosition = -1;
            if (mPlayer != null) {
                voiceView.setBackgroundResource(R.drawable.iv_voice_anim3);
                try {
                    mPlayer.stop();
                    mPlayer.release();
                    mPlayer = null;
                } catch (Exception e) {
                }
            }
        }
        // Same range test for the inline video row. Removing the VideoView from its parent and
        // calling notifyDataSetChanged lets the row rebind to its thumbnail state.
        if (-1 != playPosition && (playPosition < _start || playPosition > _end)) {
            playPosition = -1;
            if (videoView != null) {
                videoView.stop();
                videoView.removedFromParent();
                notifyDataSetChanged();
                System.gc();
            }
        }
    }

    /**
     * Stops both the inline video and the voice clip regardless of which rows are visible,
     * resetting both play positions to -1.
     */
    public void closeVoiceOrVideo() {
        if (videoView != null) {
            playPosition = -1;
            videoView.stop();
            videoView.removedFromParent();
            notifyDataSetChanged();
            System.gc();
        }

        // Exceptions from stop or release are swallowed, so mPlayer may stay non-null if stop
        // throws before the null assignment.
        if (mPlayer != null) {
            voicePlayPosition = -1;
            voiceView.setBackgroundResource(R.drawable.iv_voice_anim3);
            try {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * 设置ListView 滑到全屏状态
     *
     * @param _scroll
     */
    public void setListViewScroll(IListViewScoll _scroll) {
        // The callback is optional: PlayerState checks it for null before scrolling on full-screen
        // changes.
        scroll = _scroll;
    }

    /**
     * isLiveInput picks live-screen behaviour for the adapter's lifetime, and _subLiveId is stored
     * as given. All pixel sizes are fixed here from the screen width at construction.
     */
    public ReportListAdapter(Context context, boolean isLiveInput, long _subLiveId) {
        mContext = context;
        mInfalter = LayoutInflater.from(context);
        width = ScreenSize.getDisplay(context).getWidth();
        // Worked sizes, assuming width 1080 and dip2px giving 171 for 57dp and 3 for 1dp: size_one
        // = 909, size_two = (909 - 3) / 2 = 453, size_three = (909 - 6) / 3 = 301.
        int magin = DensityUtil.dip2px(context, 57);
        size_one = width - magin;
        size_padding = DensityUtil.dip2px(context, 1);
        size_two = (size_one - size_padding) / 2;
        size_three = (size_one - size_padding * 2) / 3;
        // 16:9 height for the inline video; with size_one 909 this is 909 * 9 / 16 = 511.3,
        // truncated to 511.
        videoHeight = (int) (size_one * (9f / 16));
        isLive = isLiveInput;
        subLiveId = _subLiveId;

        // Content text is 50dp narrower than the screen, while the summary and title widths keep
        // 25dp and 30dp margins.
        contentWidth = width - DensityUtil.dip2px(mContext, 50);
        summaryWidth = width - DensityUtil.dip2px(mContext, 25);
        titleWidth = width - DensityUtil.dip2px(mContext, 30);
    }

    /**
     * Inflates a layout only when no recycled view is supplied, caching its child views in a
     * holder stored as the view tag. It then rebinds data on every call. Recycling is only sound
     * because getItemViewType gives the same type for a given entity, so the tag cast below
     * matches the layout.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        // The framework only hands back a convertView inflated for the same view type, so a reused
        // view already carries the right holder.
        View view = convertView;// 缓存view
        if (view == null) {
            switch (type) {
                case TYPE_TXT_VOICE:
                    GaiLanHolder voiceHolder = new GaiLanHolder();

                    // Inflated with a null parent, so the layout's root layout params are not
                    // applied here; the list's default params are used instead.
                    view = mInfalter.inflate(R.layout.list_item_gailan_xianchang_txt_voice_layout, null);
                    voiceHolder.vPoint = view.findViewById(R.id.vPoint);
                    voiceHolder.tvTime = (TextView) view.findViewById(R.id.tvTime);
                    voiceHolder.ivType = (ImageView) view.findViewById(R.id.ivType);
                    voiceHolder.ivMark = (ImageView) view.findViewById(R.id.ivMark);
                    voiceHolder.vGailanVerticalLine = view.findViewById(R.id.vGailanVerticalLine);
                    voiceHolder.ivGailanEndPoint = (ImageView) view.findViewById(R.id.ivGailanEndPoint);
                    voiceHolder.tvName = (TextView) view.findViewById(R.id.tvName);
                    voiceHolder.tvContent = (TextView) view.findViewById(R.id.tvContent);

                    voiceHolder.rlVoiceWrapper = view.findViewById(R.id.rlVoiceWrapper);
                    voiceHolder.ivPlayVoice = view.findViewById(R.id.vPlayVoice);
                    voiceHolder.tvVoiceTime = (TextView) view.findViewById(R.id.tvVoiceTime);
                    voiceHolder.tvAddress = (TextView) view.findViewById(R.id.tvAddress);
                    voiceHolder.rlSayMore = view.findViewById(R.id.rlSayMore);
                    voiceHolder.vBlank = view.findViewById(R.id.vBlank);
                    view.setTag(voiceHolder);
                    break;
                case TYPE_PICTURE:
                    GaiLanHolder picHolder = new GaiLanHolder();
                    view = mInfalter.inflate(R.layout.list_item_gailan_xianchang_pic_layout, null);
                    picHolder.vPoint = view.findViewById(R.id.vPoint);
                    picHolder.tvTime = (TextView) view.findViewById(R.id.tvTime);
                    picHolder.ivType = (ImageView) view.findViewById(R.id.ivType);
                    picHolder.ivMark = (ImageView) view.findViewById(R.id.ivMark);
                    picHolder.vGailanVerticalLine = view.findViewById(R.id.vGailanVerticalLine);
                    picHolder.ivGailanEndPoint = (ImageView) view.findViewById(R.id.ivGailanEndPoint);
                    picHolder.tvName = (TextView) view.findViewById(R.id.tvName);
                    picHolder.tvContent = (TextView) view.findViewById(R.id.tvContent);

                    // Six image slots are looked up; the picture binder lays out slots 0 to 2 in
                    // the first row and slots 3 and 4 in the second.
                    picHolder.ivArr[0] = (ImageView) view.findViewById(R.id.ivImgOne);
                    picHolder.ivArr[1] = (ImageView) view.findViewById(R.id.ivImgTwo);
                    picHolder.ivArr[2] = (ImageView) view.findViewById(R.id.ivImgThree);
                    picHolder.ivArr[3] = (ImageView) view.findViewById(R.id.ivImgFour);
                    picHolder.ivArr[4] = (ImageView) view.findViewById(R.id.ivImgFive);
                    picHolder.ivArr[5] = (ImageView) view.findViewById(R.id.ivImgSix);
                    picHolder.rlImgListOne = view.findViewById(R.id.rlImgListOne);
                    picHolder.rlImgListTwo = view.findViewById(R.id.rlImgListTwo);
                    picHolder.tvAddress = (TextView) view.findViewById(R.id.tvAddress);

                    picHolder.tvUserName = (TextView) view.findViewById(R.id.tvUserName);
                    picHolder.tvUserComment = (TextView) view.findViewById(R.id.tvUserComment);
                    picHolder.tvReply = (TextView) view.findViewById(R.id.tvReply);
                    picHolder.tvReplyComment = (TextView) view.findViewById(R.id.tvReplyComment);
                    picHolder.vAskItem = view.findViewById(R.id.vAskItem);
                    picHolder.rlSayMore = view.findViewById(R.id.rlSayMore);
                    picHolder.vBlank = view.findViewById(R.id.vBlank);
                    view.setTag(picHolder);
                    break;
                case TYPE_COMMENT:
                    GaiLanHolder comHolder = new GaiLanHolder();

                    view = mInfalter.inflate(R.layout.list_item_gailan_xianchang_comment_layout, null);
                    comHolder.vPoint = view.findViewById(R.id.vPoint);
                    comHolder.tvTime = (TextView) view.findViewById(R.id.tvTime);
                    comHolder.ivType = (ImageView) view.findViewById(R.id.ivType);
                    comHolder.ivMark = (ImageView) view.findViewById(R.id.ivMark);
                    comHolder.vGailanVerticalLine = view.findViewById(R.id.vGailanVerticalLine);
                    comHolder.ivGailanEndPoint = (ImageView) view.findViewById(R.id.ivGailanEndPoint);
                    comHolder.tvName = (TextView) view.findViewById(R.id.tvName);
                    comHolder.tvContent = (TextView) view.findViewById(R.id.tvContent);
                    comHolder.tvAddress = (TextView) view.findViewById(R.id.tvAddress);

                    comHolder.vBlank = view.findViewById(R.id.vBlank);
                    view.setTag(comHolder);
                    break;
                case TYPE_VIDEO:
                    GaiLanHolder videoHolder = new GaiLanHolder();
                    view = mInfalter.inflate(R.layout.list_item_gailan_xianchang_video_layout, null);
                    videoHolder.vPoint = view.findViewById(R.id.vPoint);
                    videoHolder.tvTime = (TextView) view.findViewById(R.id.tvTime);
                    videoHolder.ivType = (ImageView) view.findViewById(R.id.ivType);
                    videoHolder.ivMark = (ImageView) view.findViewById(R.id.ivMark);
                    videoHolder.vGailanVerticalLine = view.findViewById(R.id.vGailanVerticalLine);
                    videoHolder.ivGailanEndPoint = (ImageView) view.findViewById(R.id.ivGailanEndPoint);
                    videoHolder.tvName = (TextView) view.findViewById(R.id.tvName);
                    videoHolder.tvContent = (TextView) view.findViewById(R.id.tvContent);

                    videoHolder.ivArr[0] = (ImageView) view.findViewById(R.id.ivImgOne);
                    videoHolder.rlVideoWrapper = (RelativeLayout) view.findViewById(R.id.rlVideoWrapper);
                    videoHolder.tvAddress = (TextView) view.findViewById(R.id.tvAddress);

                    videoHolder.rlLeftWrapper = view.findViewById(R.id.rlLeftWrapper);
                    videoHolder.tvUserName = (TextView) view.findViewById(R.id.tvUserName);
                    videoHolder.tvUserComment = (TextView) view.findViewById(R.id.tvUserComment);
                    videoHolder.tvReply = (TextView) view.findViewById(R.id.tvReply);
                    videoHolder.tvReplyComment = (TextView) view.findViewById(R.id.tvReplyComment);
                    videoHolder.vAskItem = view.findViewById(R.id.vAskItem);
                    videoHolder.rlSayMore = view.findViewById(R.id.rlSayMore);
                    videoHolder.tvLiving = (TextView) view.findViewById(R.id.tvLiving);
                    videoHolder.ivViedoIcon = (ImageView) view.findViewById(R.id.ivViedoIcon);
                    videoHolder.tvLivingStauts = (TextView) view.findViewById(R.id.tvLivingStauts);
                    videoHolder.ttvVideoTime = (TextView) view.findViewById(R.id.ttvVideoTime);

                    videoHolder.vBlank = view.findViewById(R.id.vBlank);
                    view.setTag(videoHolder);
                    break;
                case TYPE_APPOINT_REVIEW_NEWS:
                    view = mInfalter.inflate(R.layout.gailan_item_txt_appointment, null);
                    // The logSize check keeps the list free of duplicate keys however many times
                    // this layout is inflated.
                    if (!logSize.contains("appoint")) {

                        logSize.add("appoint");
                    }

                    AppointmentHolder titleHolder = new AppointmentHolder();
                    titleHolder.tagTvApppint = (TagTextView) view.findViewById(R.id.tvAppointment);
                    titleHolder.rlColorfulNews = (RelativeLayout) view.findViewById(R.id.rlColorfulNews);
                    titleHolder.rlAppoint = (RelativeLayout) view.findViewById(R.id.rlAppoint);
                    titleHolder.btnSeeNews = (ImageView) view.findViewById(R.id.btnSeeNews);
                    view.setTag(titleHolder);

                    break;

                case TYPE_TOP_SUMMARY:

                    view = mInfalter.inflate(R.layout.gailan_top_summary_layout, null);
                    if (!logSize.contains("summary")) {

                        logSize.add("summary");
                    }
                    // Besides the local holder, the most recently inflated summary holder is also
                    // kept in the summaryHolder field.
                    summaryHolder = new SummaryHolder();
                    summaryHolder.rlSummary = (RelativeLayout) view.findViewById(R.id.rlSummary);
                    summaryHolder.tvSummary = (TextView) view.findViewById(R.id.tvIntro);
                    view.setTag(summaryHolder);

                    break;
                case TYPE_H5:
                    GaiLanHolder h5Holder = new GaiLanHolder();

                    view = mInfalter.inflate(R.layout.list_item_gailan_xianchang_h5_layout, null);
                    h5Holder.vPoint = view.findViewById(R.id.vPoint);
                    h5Holder.tvTime = (TextView) view.findViewById(R.id.tvTime);
                    h5Holder.ivType = (ImageView) view.findViewById(R.id.ivType);
                    h5Holder.ivMark = (ImageView) view.findViewById(R.id.ivMark);
                    h5Holder.vGailanVerticalLine = view.findViewById(R.id.vGailanVerticalLine);
                    h5Holder.ivGailanEndPoint = (ImageView) view.findViewById(R.id.ivGailanEndPoint);
                    h5Holder.tvName = (TextView) view.findViewById(R.id.tvName);
                    h5Holder.tvContent = (TextView) view.findViewById(R.id.tvContent);

                    h5Holder.ivH5Img = (ImageView) view.findViewById(R.id.ivH5Img);

                    h5Holder.vBlank = view.findViewById(R.id.vBlank);
                    view.setTag(h5Holder);
                    break;
            }

        }

        // Summary and article rows use their own holder classes; all other types share
        // GaiLanHolder, so they are bound separately.
        if (type == TYPE_TOP_SUMMARY) {
            final LiveReportEntity liveReportEntity = (LiveReportEntity) getItem(position);
            SummaryHolder summaryHolder = (SummaryHolder) view.getTag();
            // An empty or null summary hides the whole block instead of showing an empty box.
            if (TextUtils.isEmpty(liveReportEntity.getSummary())) {
                summaryHolder.rlSummary.setVisibility(View.GONE);
            } else {
                summaryHolder.rlSummary.setVisibility(View.VISIBLE);
                summaryHolder.tvSummary.setText(liveReportEntity.getSummary());
            }
        } else if (type == TYPE_APPOINT_REVIEW_NEWS) {
            final LiveReportEntity liveReportEntity = (LiveReportEntity) getItem(position);
            AppointmentHolder titleHolder = (AppointmentHolder) view.getTag();
            titleHolder.rlAppoint.setVisibility(View.GONE);
            // The article block is shown only for a non-zero essence id. rlAppoint is always
            // hidden here.
            if (liveReportEntity != null && liveReportEntity.getEssenid() != 0) {
                titleHolder.rlColorfulNews.setVisibility(View.VISIBLE);
            } else {
                titleHolder.rlColorfulNews.setVisibility(View.GONE);
            }
            // The listener is set again on every bind, so a recycled view opens the entity
            // currently bound to it rather than the one it was first built for.
            titleHolder.btnSeeNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsEntity news = new NewsEntity();
                    // Wraps the entity's essence URL, id and share URL in a one-item NewsEntity
                    // list and opens item 0. The cast below requires mContext to be an Activity,
                    // or the click throws ClassCastException.
                    news.setNewsType(1104);
                    news.setLinkUrl(liveReportEntity.getEssenceurl());
                    news.setId(liveReportEntity.getEssenid());
                    news.setEssenceshareurl(liveReportEntity.getEssenceshareurl());
                    final ArrayList<Object> list = new ArrayList<Object>();
                    list.add(news);
                    SkipUtils.skipNews((Activity) mContext, list, 0);
                }
            });
        } else {
            // Rows that are not summary or article rows are always LiveReportEntity instances
            // here; getItemViewType returns the summary or article type only for LiveReportEntity.
            GaiLanHolder viewHolder = (GaiLanHolder) view.getTag();

            final LiveReportEntity entity = (LiveReportEntity) getItem(position);
            switch (type) {
                case TYPE_TXT_VOICE:
                    itemTxtVoiceItem(viewHolder, view, position);
                    break;
                case TYPE_PICTURE:
                    itemPictureItem(viewHolder, view, position);
                    break;
                case TYPE_COMMENT:
                    itemCommentItem(viewHolder, view, position);
                    break;
                case TYPE_VIDEO:
                    itemVideoItem(viewHolder, view, position);
                    break;
                case TYPE_H5:
                    itemH5(viewHolder, view, position);
                    break;
            }
            // Pinned rows get the top_report mark and have their timeline line and end point
            // hidden. This has to run after the type binder, because each binder resets the mark
            // image and makes these views visible. A recycled row that is no longer pinned
            // therefore gets its normal look back.
            if (entity.getIsstick() == 1) {
                if (viewHolder.ivMark != null) {
                    viewHolder.ivMark.setImageResource(R.mipmap.top_report);
                }
                if (viewHolder.vGailanVerticalLine != null) {
                    viewHolder.vGailanVerticalLine.setVisibility(View.INVISIBLE);
                }
                if (viewHolder.ivGailanEndPoint != null) {
                    viewHolder.ivGailanEndPoint.setVisibility(View.INVISIBLE);
                }
            }
        }

        return view;
    }

    /**
     * Binds a video row: timeline colours and state badge from livetype and livestate, a 16:9
     * thumbnail from the first image, the duration label, and a click handler that plays at once
     * on Wi-Fi or asks for confirmation first.
     */
    private void itemVideoItem(final GaiLanHolder holder, View view, final int position) {
        final LiveReportEntity entity = (LiveReportEntity) getItem(position);
        if (entity != null) {
            holder.vPoint.setVisibility(View.GONE);
            holder.ivMark.setVisibility(View.VISIBLE);
            holder.vGailanVerticalLine.setVisibility(View.VISIBLE);
            holder.ivGailanEndPoint.setVisibility(View.VISIBLE);

            holder.tvTime.setText(entity.getReleasedate());
            holder.tvName.setText(entity.getNickname());
            // Livetype 6005 rows use the red tag and show a badge chosen by livestate. State 1
            // hides the badge, state 2 shows the live label, and states 3 or 4 show one of two
            // replay labels chosen by isNegitiveReport.
            if (entity.getLivetype() == 6005) {
                holder.ivMark.setImageResource(R.drawable.iv_gailan_xianchang_video_tag);
                holder.vGailanVerticalLine.setBackgroundResource(R.drawable.iv_xianchang_red_line);
                holder.ivGailanEndPoint.setImageResource(R.drawable.iv_xianchang_red_point);
                if (entity.getLivestate() == 1) {
                    holder.tvLivingStauts.setVisibility(View.GONE);
                } else if (entity.getLivestate() == 2) {
                    holder.tvLivingStauts.setVisibility(View.VISIBLE);
                    holder.tvLivingStauts.setText("直播");
                    holder.tvLivingStauts.setBackgroundColor(mContext.getResources().getColor(R.color.gailan_xianchang_stauts_living));
                } else if (entity.getLivestate() == 3 || entity.getLivestate() == 4) {
                    holder.tvLivingStauts.setVisibility(View.VISIBLE);
                    holder.tvLivingStauts.setText(isNegitiveReport ? "事件回放" : "精彩回放");
                    holder.tvLivingStauts.setBackgroundColor(mContext.getResources().getColor(R.color.gailan_xianchang_stauts_replay));
                }
            } else {
                holder.ivMark.setImageResource(R.drawable.iv_gailan_xianchang_video_red_tag);
                holder.vGailanVerticalLine.setBackgroundResource(R.drawable.iv_xianchang_video_red_line);
                holder.ivGailanEndPoint.setImageResource(R.drawable.iv_xianchang_video_red_point);
                holder.tvLivingStauts.setVisibility(View.GONE);
            }
            // Empty or null content hides the text view, so recycled rows never keep stale text
            // visible.
            if (TextUtils.isEmpty(entity.getContent())) {
                holder.tvContent.setVisibility(View.GONE);
            } else {
                holder.tvContent.setText((entity.getContent()) + "");
                holder.tvContent.getLayoutParams().width = contentWidth;
                holder.tvContent.requestLayout();
                holder.tvContent.setVisibility(View.VISIBLE);
            }
            // The thumbnail is sized like the inline player, size_one wide and 9/16 of that high,
            // so the player replaces it without a jump in layout.
            holder.ivArr[0].getLayoutParams().width = size_one;
            holder.ivArr[0].getLayoutParams().height = (int) (size_one * (9f / 16));
            holder.ivArr[0].requestLayout();
            // Only the row recorded by setPositionPlayer in live mode shows the playing label;
            // other rows show the play icon and duration.
            if (videoPlayPosition == position) {
                holder.tvLiving.setVisibility(View.VISIBLE);
                holder.ivViedoIcon.setVisibility(View.GONE);
                holder.ttvVideoTime.setVisibility(View.GONE);
            } else {
                holder.tvLiving.setVisibility(View.GONE);
                holder.ivViedoIcon.setVisibility(View.VISIBLE);
                holder.ttvVideoTime.setVisibility(View.VISIBLE);
            }
            // Rows without images fall back to the default 16:9 placeholder, which also clears any
            // image left from a recycled row.
            if (entity.getImglist() != null && entity.getImglist().size() > 0) {
                ImageLoaderUtil.displayImage(mContext, holder.ivArr[0], entity.getImglist().get(0).getSrc(), R.drawable.iv_xianchang_default_16_9);
            } else {
                holder.ivArr[0].setImageResource(R.drawable.iv_xianchang_default_16_9);
            }
            // position and holder are captured for this bind; a later rebind of the same view
            // replaces this listener.
            holder.rlVideoWrapper.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // On Wi-Fi the video plays at once. Otherwise the warning dialog's confirm
                    // button plays it, and its cancel button clears enableVideo.
                    if (NetWork.getWifiStatus(mContext)) {
                        enableVideo = true;
                        videoPlay(holder, position);
                    } else {
                        VideoPlayNetWarmDialog dialog = new VideoPlayNetWarmDialog(mContext);
                        dialog.setActionBtnClickListener(new VideoPlayNetWarmDialog.OnActionBtnClickListener() {

                            @Override
                            public void onSure() {
                                enableVideo = true;
                                videoPlay(holder, position);
                            }

                            @Override
                            public void onCancel() {
                                enableVideo = false;
                            }
                        });
                        dialog.show();
                    }

                }

            });

            // Media length is multiplied by 1000 before formatting; for example, a value of 95 is
            // passed as 95000. Zero shows "00:00".
            if (entity.getMedialength() != 0) {
                holder.ttvVideoTime.setText(TimeUtil.formatTime2Clock(entity.getMedialength() * 1000));
            } else {
                holder.ttvVideoTime.setText("00:00");
            }
        }
    }

    /**
     * Binds a picture row. One to three images go in the first row. Four images form a 2 by 2 grid
     * using slots 0, 1, 3 and 4, with slot 2 hidden. Any other count hides both image rows.
     */
    private void itemPictureItem(GaiLanHolder holder, View view, final int position) {
        final LiveReportEntity entity = (LiveReportEntity) getItem(position);
        if (entity != null) {
            holder.vPoint.setVisibility(View.GONE);
            holder.ivMark.setVisibility(View.VISIBLE);
            holder.vGailanVerticalLine.setVisibility(View.VISIBLE);
            holder.ivGailanEndPoint.setVisibility(View.VISIBLE);
            holder.ivMark.setImageResource(R.drawable.iv_gailan_xianchang_pic_tag);
            holder.vGailanVerticalLine.setBackgroundResource(R.drawable.iv_xianchang_origin_line);
            holder.ivGailanEndPoint.setImageResource(R.drawable.iv_xianchang_origin_point);

            holder.tvTime.setText(entity.getReleasedate());
            holder.tvName.setText(entity.getNickname());
            if (TextUtils.isEmpty(entity.getContent())) {
                holder.tvContent.setVisibility(View.GONE);
            } else {
                holder.tvContent.setText((entity.getContent()) + "");
                holder.tvContent.getLayoutParams().width = contentWidth;
                holder.tvContent.requestLayout();
                holder.tvContent.setVisibility(View.VISIBLE);
            }

            // A null or empty image list hides both image rows, as does a list longer than four.
            if (entity.getImglist() != null && entity.getImglist().size() > 0) {

                if (entity.getImglist().size() <= 3) {
                    holder.rlImgListOne.setVisibility(View.VISIBLE);
                    holder.rlImgListTwo.setVisibility(View.GONE);
                    // A single image fills size_one. isPortrait is fixed to false here, so the
                    // height is size_one * 0.5625 (16:9); for example, 909 gives 511.
                    if (entity.getImglist().size() == 1) {
                        boolean isPortrait = false;
                        holder.ivArr[0].setVisibility(View.VISIBLE);
                        holder.ivArr[0].getLayoutParams().width = size_one;
                        holder.ivArr[0].getLayoutParams().height = (int) (size_one * (isPortrait ? 1.3333 : 0.5625));
                        holder.ivArr[0].requestLayout();
                        holder.ivArr[0].setScaleType(ImageView.ScaleType.CENTER_CROP);

                        holder.ivArr[1].setVisibility(View.GONE);
                        holder.ivArr[2].setVisibility(View.GONE);
                        holder.ivArr[0].setOnClickListener(new ImageClick(entity.getImglist(), 0));
                        ImageLoaderUtil.displayImage(mContext, holder.ivArr[0], entity.getImglist().get(0).getSrc(), isPortrait ? R.drawable.iv_xianchang_default_4_3 : R.drawable.iv_xianchang_default_16_9);
                    } else if (entity.getImglist().size() == 2) {
                        holder.ivArr[0].setVisibility(View.VISIBLE);
                        holder.ivArr[1].setVisibility(View.VISIBLE);
                        holder.ivArr[2].setVisibility(View.GONE);
                        // Two tiles of size_two with 4:3 height: 453 wide by 339 high in the
                        // worked example, with a size_padding gap taken from the first tile's
                        // right margin.
                        holder.ivArr[0].getLayoutParams().width = size_two;
                        holder.ivArr[0].getLayoutParams().height = (int) (size_two * (3f / 4));
                        ((RelativeLayout.LayoutParams) holder.ivArr[0].getLayoutParams()).rightMargin = size_padding;
                        holder.ivArr[0].requestLayout();

                        holder.ivArr[1].getLayoutParams().width = size_two;
                        holder.ivArr[1].getLayoutParams().height = (int) (size_two * (3f / 4));
                        ((RelativeLayout.LayoutParams) holder.ivArr[1].getLayoutParams()).rightMargin = 0;
                        holder.ivArr[1].requestLayout();
                        holder.ivArr[0].setOnClickListener(new ImageClick(entity.getImglist(), 0));
                        holder.ivArr[1].setOnClickListener(new ImageClick(entity.getImglist(), 1));
                        ImageLoaderUtil.displayImage(mContext, holder.ivArr[0], entity.getImglist().get(0).getSrc(), R.drawable.iv_xianchang_default_4_3);
                        ImageLoaderUtil.displayImage(mContext, holder.ivArr[1], entity.getImglist().get(1).getSrc(), R.drawable.iv_xianchang_default_4_3);

                    } else {
                        // Three tiles of size_three at 4:3: 301 by 225 in the worked example. The
                        // first two tiles get a right margin of size_padding and the last gets 0,
                        // so the row adds up to size_one.
                        holder.ivArr[0].setVisibility(View.VISIBLE);
                        holder.ivArr[1].setVisibility(View.VISIBLE);
                        holder.ivArr[2].setVisibility(View.VISIBLE);
                        holder.ivArr[0].getLayoutParams().width = size_three;
                        holder.ivArr[0].getLayoutParams().height = (int) (size_three * (3f / 4));
                        ((RelativeLayout.LayoutParams) holder.ivArr[0].getLayoutParams()).rightMargin = size_padding;
                        holder.ivArr[0].requestLayout();

                        holder.ivArr[1].getLayoutParams().width = size_three;
                        holder.ivArr[1].getLayoutParams().height = (int) (size_three * (3f / 4));
                        ((RelativeLayout.LayoutParams) holder.ivArr[1].getLayoutParams()).rightMargin = size_padding;
                        holder.ivArr[1].requestLayout();

                        holder.ivArr[2].getLayoutParams().width = size_three;
                        holder.ivArr[2].getLayoutParams().height = (int) (size_three * (3f / 4));
                        ((RelativeLayout.LayoutParams) holder.ivArr[2].getLayoutParams()).rightMargin = 0;
                        holder.ivArr[2].requestLayout();
                        holder.ivArr[0].setOnClickListener(new ImageClick(entity.getImglist(), 0));
                        holder.ivArr[1].setOnClickListener(new ImageClick(entity.getImglist(), 1));
                        holder.ivArr[2].setOnClickListener(new ImageClick(entity.getImglist(), 2));
                        ImageLoaderUtil.displayImage(mContext, holder.ivArr[0], entity.getImglist().get(0).getSrc(), R.drawable.iv_xianchang_default_4_3);
                        ImageLoaderUtil.displayImage(mContext, holder.ivArr[1], entity.getImglist().get(1).getSrc(), R.drawable.iv_xianchang_default_4_3);
                        ImageLoaderUtil.displayImage(mContext, holder.ivArr[2], entity.getImglist().get(2).getSrc(), R.drawable.iv_xianchang_default_4_3);
                    }

                } else if (entity.getImglist().size() == 4) {
                    // Four images use both rows. Slot 2 is hidden so that each row holds two
                    // size_two tiles, and the second row gets a size_padding top margin.
                    holder.rlImgListOne.setVisibility(View.VISIBLE);
                    holder.rlImgListTwo.setVisibility(View.VISIBLE);
                    holder.ivArr[0].setVisibility(View.VISIBLE);
                    holder.ivArr[1].setVisibility(View.VISIBLE);
                    holder.ivArr[2].setVisibility(View.GONE);
                    holder.ivArr[3].setVisibility(View.VISIBLE);
                    holder.ivArr[4].setVisibility(View.VISIBLE);

                    holder.ivArr[0].getLayoutParams().width = size_two;
                    holder.ivArr[0].getLayoutParams().height = (int) (size_two * (3f / 4));
                    ((RelativeLayout.LayoutParams) holder.ivArr[0].getLayoutParams()).rightMargin = size_padding;
                    holder.ivArr[0].requestLayout();

                    holder.ivArr[1].getLayoutParams().width = size_two;
                    holder.ivArr[1].getLayoutParams().height = (int) (size_two * (3f / 4));
                    ((RelativeLayout.LayoutParams) holder.ivArr[1].getLayoutParams()).rightMargin = 0;
                    holder.ivArr[1].requestLayout();

                    holder.ivArr[3].getLayoutParams().width = size_two;
                    holder.ivArr[3].getLayoutParams().height = (int) (size_two * (3f / 4));
                    ((RelativeLayout.LayoutParams) holder.ivArr[3].getLayoutParams()).rightMargin = size_padding;
                    ((RelativeLayout.LayoutParams) holder.ivArr[3].getLayoutParams()).topMargin = size_padding;
                    holder.ivArr[3].requestLayout();

                    holder.ivArr[4].getLayoutParams().width = size_two;
                    holder.ivArr[4].getLayoutParams().height = (int) (size_two * (3f / 4));
                    ((RelativeLayout.LayoutParams) holder.ivArr[4].getLayoutParams()).rightMargin = size_padding;
                    ((RelativeLayout.LayoutParams) holder.ivArr[4].getLayoutParams()).topMargin = size_padding;
                    holder.ivArr[4].requestLayout();
                    holder.ivArr[0].setOnClickListener(new ImageClick(entity.getImglist(), 0));
                    holder.ivArr[1].setOnClickListener(new ImageClick(entity.getImglist(), 1));
                    // Slots 3 and 4 open the viewer at image indexes 2 and 3, matching the images
                    // they display.
                    holder.ivArr[3].setOnClickListener(new ImageClick(entity.getImglist(), 2));
                    holder.ivArr[4].setOnClickListener(new ImageClick(entity.getImglist(), 3));
                    ImageLoaderUtil.displayImage(mContext, holder.ivArr[0], entity.getImglist().get(0).getSrc(), R.drawable.iv_xianchang_default_4_3);
                    ImageLoaderUtil.displayImage(mContext, holder.ivArr[1], entity.getImglist().get(1).getSrc(), R.drawable.iv_xianchang_default_4_3);
                    ImageLoaderUtil.displayImage(mContext, holder.ivArr[3], entity.getImglist().get(2).getSrc(), R.drawable.iv_xianchang_default_4_3);
                    ImageLoaderUtil.displayImage(mContext, holder.ivArr[4], entity.getImglist().get(3).getSrc(), R.drawable.iv_xianchang_default_4_3);

                } else {
                    // Five or more images are not laid out; both rows are hidden.
                    holder.rlImgListOne.setVisibility(View.GONE);
                    holder.rlImgListTwo.setVisibility(View.GONE);
                }
            } else {
                holder.rlImgListOne.setVisibility(View.GONE);
                holder.rlImgListTwo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds an H5 row with gray timeline styling and an optional preview from the first image's
     * src.
     */
    private void itemH5(GaiLanHolder holder, View view, final int position) {

        final LiveReportEntity entity = (LiveReportEntity) getItem(position);
        if (entity != null) {
            holder.vPoint.setVisibility(View.GONE);
            holder.ivMark.setVisibility(View.VISIBLE);
            holder.vGailanVerticalLine.setVisibility(View.VISIBLE);
            holder.ivGailanEndPoint.setVisibility(View.VISIBLE);
            holder.ivMark.setImageResource(R.drawable.iv_gailan_xianchang_h5_tag);
            holder.vGailanVerticalLine.setBackgroundResource(R.drawable.iv_xianchang_gray_line);
            holder.ivGailanEndPoint.setImageResource(R.drawable.iv_xianchang_gray_point);

            holder.tvTime.setText(entity.getReleasedate());
            holder.tvName.setText(entity.getNickname());
            if (TextUtils.isEmpty(entity.getContent())) {
                holder.tvContent.setVisibility(View.GONE);
            } else {
                holder.tvContent.setText((entity.getContent()) + "");
                holder.tvContent.getLayoutParams().width = contentWidth;
                holder.tvContent.requestLayout();
                holder.tvContent.setVisibility(View.VISIBLE);
            }
            // Starts empty, so a missing list, an empty list or a first image with an empty src
            // all take the no-image branch.
            String imgUrl = "";

            if (entity.getImglist() != null && entity.getImglist().size() > 0) {
                imgUrl = entity.getImglist().get(0).getSrc();
            }
            if (TextUtils.isEmpty(imgUrl)) {
                // 图片不存在
                holder.ivH5Img.setVisibility(View.GONE);

                // Without a preview image the text may run up to 20 lines; with an image it is cut
                // to 2.
                holder.tvContent.setMaxLines(20);
            } else {
                // 图片存在
                holder.ivH5Img.setVisibility(View.VISIBLE);

                ImageLoaderUtil.displayImage(mContext, holder.ivH5Img, imgUrl, R.drawable.iv_xianchang_default_4_3);
                holder.tvContent.setMaxLines(2);
            }

        }
    }

    /**
     * Binds text and voice rows. Livetype 6001 is plain text with the voice block hidden and blue
     * styling. Any other livetype that falls back to this type shows the green voice block with
     * its duration.
     */
    private void itemTxtVoiceItem(final GaiLanHolder holder, View view, final int position) {
        final LiveReportEntity entity = (LiveReportEntity) getItem(position);
        if (entity != null) {
            holder.vPoint.setVisibility(View.GONE);
            holder.ivMark.setVisibility(View.VISIBLE);
            holder.vGailanVerticalLine.setVisibility(View.VISIBLE);
            holder.ivGailanEndPoint.setVisibility(View.VISIBLE);
            holder.tvTime.setText(entity.getReleasedate());
            holder.tvName.setText(entity.getNickname());
            if (TextUtils.isEmpty(entity.getContent())) {
                holder.tvContent.setVisibility(View.GONE);
            } else {
                holder.tvContent.setText(entity.getContent());
                holder.tvContent.getLayoutParams().width = contentWidth;
                holder.tvContent.requestLayout();
                holder.tvContent.setVisibility(View.VISIBLE);
            }

            if (entity.getLivetype() == 6001) {
                holder.rlVoiceWrapper.setVisibility(View.GONE);
                holder.ivMark.setImageResource(R.drawable.iv_gailan_xianchang_txt_voice_tag);
                holder.vGailanVerticalLine.setBackgroundResource(R.drawable.iv_xianchang_blue_line);
                holder.ivGailanEndPoint.setImageResource(R.drawable.iv_xianchang_blue_point);
            } else {
                holder.ivMark.setImageResource(R.drawable.iv_gailan_xianchang_voice_tag);
                holder.vGailanVerticalLine.setBackgroundResource(R.drawable.iv_xianchang_green_line);
                holder.ivGailanEndPoint.setImageResource(R.drawable.iv_xianchang_green_point);
                holder.rlVoiceWrapper.setVisibility(View.VISIBLE);
                // Media length is read as seconds and formatted as minutes and seconds: 0 gives
                // 0'', 42 gives 42'', and 75 gives 1 minute 15 seconds (1'15'').
                long time = entity.getMedialength();
                if (time == 0) {
                    holder.tvVoiceTime.setText("0''");
                } else if (time < 60) {
                    holder.tvVoiceTime.setText(time + "''");
                } else {
                    long min = time / 60;
                    long second = time % 60;
                    holder.tvVoiceTime.setText(min + "'" + second + "''");
                }
            }
            // The click listener is attached even to 6001 rows, where the voice wrapper is hidden
            // and cannot be tapped.
            holder.rlVoiceWrapper.setOnClickListener(new VoiceClick(holder.ivPlayVoice, entity.getMediaurl(), position));
        }
    }

    /**
     * Binds a comment row with blue timeline styling and text 20dp narrower than other rows'
     * content.
     */
    private void itemCommentItem(final GaiLanHolder holder, View view, final int position) {
        final LiveReportEntity entity = (LiveReportEntity) getItem(position);
        if (entity != null) {
            holder.vPoint.setVisibility(View.GONE);
            holder.ivMark.setVisibility(View.VISIBLE);
            holder.vGailanVerticalLine.setVisibility(View.VISIBLE);
            holder.ivGailanEndPoint.setVisibility(View.VISIBLE);

            holder.ivMark.setImageResource(R.drawable.iv_gailan_xianchang_txt_voice_tag);
            holder.vGailanVerticalLine.setBackgroundResource(R.drawable.iv_xianchang_blue_line);
            // The end point's drawable is set as a background here, while the other binders set it
            // as the image.
            holder.ivGailanEndPoint.setBackgroundResource(R.drawable.iv_xianchang_blue_point);

            holder.tvTime.setText(entity.getReleasedate());
            holder.tvName.setText(entity.getNickname());
            if (TextUtils.isEmpty(entity.getContent())) {
                holder.tvContent.setVisibility(View.GONE);
            } else {
                holder.tvContent.setText((entity.getContent()) + "");
                // contentWidth less a further 20dp; with the worked numbers, if 50dp and 20dp come
                // to 150 and 60 pixels, this is 1080 - 150 - 60 = 870.
                holder.tvContent.getLayoutParams().width = contentWidth - DensityUtil.dip2px(mContext, 20);
                holder.tvContent.requestLayout();
                holder.tvContent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the photo viewer for a row's whole image list, starting at the tapped image's index.
     */
    private class ImageClick implements View.OnClickListener {

        private List<ReportImgEntity> imgList;
        private int index = 0;

        public ImageClick(List<ReportImgEntity> _imgList, int _index) {
            imgList = _imgList;
            index = _index;
        }

        @Override
        public void onClick(View v) {
            // Every image becomes a Photo, so the viewer can page through all of them and not only
            // the tapped one; the descriptor is always empty.
            ArrayList<Photo> photos = new ArrayList<Photo>();
            for (int i = 0; i < imgList.size(); i++) {
                Photo photo = new Photo();
                photo.setDescriptor("");
                photo.setSmallImageLink(imgList.get(i).getSrc());
                // A failure reading one image's width is printed and skipped, and that photo is
                // still added.
                try {
                    photo.setWidth(imgList.get(i).getWidth());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                photos.add(photo);
            }
            // The viewer receives the list under "list" and the start position under "index".
            final Bundle extras = new Bundle();
            extras.putSerializable("list", photos);
            extras.putInt("index", index);
            PhotoListActivity.launcher(mContext, extras);
        }
    }

    /**
     * Picks the view type from the entity. The checks run in order: a non-empty summary, then an
     * essence URL with a non-zero id, both only when not live, then the livetype codes. For
     * example, a non-live entity with a summary and livetype 6002 becomes the summary type, not a
     * picture. Livetypes 6003 and 6005 both map to video.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof LiveReportEntity) {
            LiveReportEntity entity = (LiveReportEntity) getItem(position);
            if (!TextUtils.isEmpty(entity.getSummary()) && !isLive) {
                return TYPE_TOP_SUMMARY;
            } else if (!TextUtils.isEmpty(entity.getEssenceurl()) && entity.getEssenid() != 0 && !isLive) {
                return TYPE_APPOINT_REVIEW_NEWS;
            } else if (entity.getLivetype() == 6002) {
                return TYPE_PICTURE;
            } else if (entity.getLivetype() == 6006) {
                return TYPE_COMMENT;
            } else if (entity.getLivetype() == 6005 || entity.getLivetype() == 6003) {
                return TYPE_VIDEO;
            } else if (entity.getLivetype() == 6001) {
                return TYPE_TXT_VOICE;
            } else if (entity.getLivetype() == 6007) {
                return TYPE_H5;
            }
        }
        // Non-LiveReportEntity items and unmatched livetypes default to the text/voice layout.
        return TYPE_TXT_VOICE;
    }

    /**
     * Stores the flag in clickable; nothing else in this class reads it.
     */
    public void isClickable(boolean b) {
        clickable = b;
    }

    /**
     * 是否点击连续点击视频按钮
     */
    private Handler handler = new Handler() {
        // The no-argument Handler is bound to the Looper of the thread that builds the adapter, so
        // these messages run there. Message 0 reopens the video tap gate, and message 1 builds the
        // inline player for the entity in obj.
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                enableVideo = true;
            } else if (1 == msg.what) {
                LiveReportEntity entity = (LiveReportEntity) msg.obj;
                // The player is laid out as size_one by videoHeight inside rlMain, matching the
                // 16:9 thumbnail it covers.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(size_one, videoHeight);
                VideoPlayEntity videoPlayEntity = new VideoPlayEntity();

                videoPlayEntity.setHeight(videoHeight);
                videoPlayEntity.setWidth(size_one);
                videoPlayEntity.setMarginTop(0);
                videoPlayEntity.setMarginLeft(0);
                // A null entity only shows the unplayable-video toast.
                if (entity != null) {
                    // Livetype 6005 plays the live stream in state 2, refuses state 1 with a
                    // toast, and plays mediaurl in any other state. Other livetypes always need a
                    // non-empty mediaurl.
                    if (entity.getLivetype() == 6005) {
                        if (entity.getLivestate() == 2) {
                            // 直播中
                            videoPlayEntity.setVideoUrl(entity.getLivestream());
                        } else if (entity.getLivestate() == 1) {
                            // 预告中
                            ToastView.showToast("预告中");
                            // Returning here leaves playPosition as set by videoPlay, even though
                            // no player was created.
                            return;
                        } else {
                            // 3或者4 回放
                            if (TextUtils.isEmpty(entity.getMediaurl())) {
                                ToastView.showToast("视频地址无法播放");
                                return;
                            } else {
                                videoPlayEntity.setVideoUrl(entity.getMediaurl());
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(entity.getMediaurl())) {
                            ToastView.showToast("视频地址无法播放");
                            return;
                        } else {
                            videoPlayEntity.setVideoUrl(entity.getMediaurl());
                        }
                    }
                    // rlMain must already hold the tapped row's container, set by videoPlay before
                    // this message was posted. Failures while building or starting the player are
                    // caught and dropped.
                    try {
                        videoView = new VideoView(mContext, videoPlayEntity);
                        videoView.initVideoPlayer(rlMain, param);
                        videoView.setPlayerStateListener(new PlayerState());
                        videoView.start();
                        // Recorded so that the next videoPlay can stop and detach this player
                        // before attaching a new one.
                        oldVideoView = videoView;// 当前的videoview赋值给全局的videoview
                    } catch (Exception e) {
                        e.toString();
                    }

                } else {
                    ToastView.showToast("视频地址无法播放");
                }
            }
        }
    };

    /**
     * Must exceed the largest type id (6) because ListView indexes its recycler by type; 8 gives
     * room for two more.
     */
    @Override
    public int getViewTypeCount() {
        return 8;
    }

    /**
     * 停止或暂停视频和语音
     *
     * @param _exitApp true 停止视频，false 停止语音
     */
    private void stopOrPauseVideoAndVoice(boolean _exitApp) {

        // In live mode, the video branch pauses the host activity's player when it is playing, and
        // the voice branch stops any voice. In non-live mode, the video branch stops and drops the
        // inline VideoView, and the voice branch stops the clip only when it is playing.
        if (isLive) {
            if (_exitApp) {
                // The host's qihooPlay player can be reached only when the context is that live
                // activity; other contexts skip the pause.
                if (mContext instanceof GaiLanActivity_Live_v400) {
                    VideoView oldVideoView = ((GaiLanActivity_Live_v400) mContext).qihooPlay;
                    if (oldVideoView != null && oldVideoView.isPlaying()) {
                        oldVideoView.pause();
                    }
                }
            } else {
                stopVoice();
            }
        } else {
            if (_exitApp) {
                playPosition = -1;
                if (videoView != null) {
                    videoView.stop();
                    videoView.removedFromParent();
                    videoView = null;
                }
            }
            // 停止播放声音
            if (!_exitApp && mPlayer != null && mPlayer.isPlaying()) {
                // Stop and release are wrapped because the player may be in a state where stop
                // throws; the positions are reset before that.
                voicePlayPosition = -1;
                voiceView.setBackgroundResource(R.drawable.iv_voice_anim3);
                try {
                    mPlayer.stop();
                    mPlayer.release();
                    mPlayer = null;

                } catch (Exception e) {

                }
            }
        }

    }

    /**
     * Resets voice state when a clip finishes: clears the play position, restores the static icon
     * on the view it was built with, and releases the shared player.
     */
    public class VoiceComplete implements MediaPlayer.OnCompletionListener {
        private View v;

        public VoiceComplete(View view) {
            v = view;
        }

        @Override
        public void onCompletion(MediaPlayer arg0) {
            voicePlayPosition = -1;
            v.setBackgroundResource(R.drawable.iv_voice_anim3);
            mPlayer.release();
            mPlayer = null;
            System.gc();
        }
    }

    /**
     * Toggles voice playback for one row. Tapping the playing row stops it. Tapping any other row
     * stops video, restores the previous row's icon, starts this row's animation and prepares a
     * new player for url.
     */
    private class VoiceClick implements View.OnClickListener {

        private View voice;
        private String url;
        private int position;

        public VoiceClick(View _voiceView, String _url, int _position) {

            url = _url;
            voice = _voiceView;
            position = _position;
        }

        /**
         * The video branch of stopOrPauseVideoAndVoice runs first, so a voice clip never plays
         * over the inline or live video.
         */
        @Override
        public void onClick(View v) {

            stopOrPauseVideoAndVoice(true);
            if (voiceView != null) {
                voiceView.setBackgroundResource(R.drawable.iv_voice_anim3);
            }
            // The previous row's icon was reset just above, so only the tapped row ends up with
            // the animated background.
            voiceView = voice;// 正在的播放
            voiceView.setBackgroundResource(R.drawable.voice_play);// 播放背景
            try {
                // A second tap on the row already playing turns playback off and returns, without
                // creating a new player.
                if (voicePlayPosition == position) {
                    voiceView.setBackgroundResource(R.drawable.iv_voice_anim3);
                    voicePlayPosition = -1;
                    if (mPlayer != null) {
                        mPlayer.release();
                        mPlayer = null;
                        System.gc();
                    }
                    return;
                }
            } catch (Exception e1) {

                return;
            }

            voicePlayPosition = position;
            // Relies on the voice_play drawable being an AnimationDrawable; a different drawable
            // type would make this cast throw.
            AnimationDrawable drawable = (AnimationDrawable) voiceView.getBackground();
            drawable.start();

            try {
                // Any earlier player is released before a new one is created, so the adapter keeps
                // no more than one MediaPlayer.
                if (mPlayer != null) {
                    mPlayer.release();
                    mPlayer = null;
                    System.gc();
                }
                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 播放音乐
                // The completion listener is tied to this row's icon, so the icon that was
                // animating is the one reset when the clip ends.
                mPlayer.setOnCompletionListener(new VoiceComplete(voiceView));
                mPlayer.setDataSource(url);// 数据源
                // prepareAsync() loads the source off the UI thread and start() runs once it is
                // ready, unless the row was stopped or another row chosen meanwhile. On failure
                // the row is reset and the player released.
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (mp == mPlayer && voicePlayPosition == position) {
                            mp.start();
                        }
                    }
                });
                mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Only the current player resets state, so an error from a player that has
                        // already been replaced does not clear a newer clip.
                        if (mp == mPlayer) {
                            resetVoiceAfterError();
                        }
                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // call the completion listener.
                        return true;
                    }
                });
                // Each catch below leaves the adapter in the same state as a clip that never
                // started, through resetVoiceAfterError.
                mPlayer.prepareAsync();

            } catch (IllegalArgumentException r) {
                r.printStackTrace();
                resetVoiceAfterError();
            } catch (SecurityException r) {
                r.printStackTrace();
                resetVoiceAfterError();
            } catch (IllegalStateException r) {
                r.printStackTrace();
                resetVoiceAfterError();
            } catch (IOException r) {
                r.printStackTrace();
                resetVoiceAfterError();
            }
        }
    }

    /**
     * Shared reset for failed starts and player errors: no voice position, the static icon
     * restored, and the player released and cleared.
     */
    private void resetVoiceAfterError() {
        voicePlayPosition = -1;
        if (voiceView != null) {
            voiceView.setBackgroundResource(R.drawable.iv_voice_anim3);
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * For the host's pause: pauses inline video and the voice clip without releasing them.
     * Positions are kept, and exceptions are swallowed.
     */
    public void onPause() {
        try {
            if (videoView != null) {
                videoView.pause();
            }
            // The voice is paused only when a row icon is also recorded.
            if (mPlayer != null && voiceView != null) {
                mPlayer.pause();
            }

        } catch (Exception e) {
        }
    }

    /**
     * 停止播放
     */
    private void stopVoice() {
        // The position is cleared and the icon reset before the player is checked. Any exception,
        // including one from a null voiceView, is swallowed.
        try {
            voicePlayPosition = -1;
            voiceView.setBackgroundResource(R.drawable.iv_voice_anim3);
            if (mPlayer != null && voiceView != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }

        } catch (Exception e) {
        }
    }

    /**
     * For the host's stop: clears both play positions, detaches the inline video and stops and
     * releases voice.
     */
    public void onStop() {
        try {
            voicePlayPosition = -1;
            playPosition = -1;
            if (videoView != null) {
                videoView.stop();
                videoView.removedFromParent();
            }
            stopVoice();

        } catch (Exception e) {
        }
    }

    /**
     * 播放列表中的视频，直播页交给回调处理，否则在列表项中播放
     */
    private void videoPlay(GaiLanHolder holder, final int position) {

        // Recorded before the tap gate is checked, so it holds the last tapped video row even when
        // the tap is ignored.
        currentPlayPosition = position;

        // Opens at most one play per second: the flag is cleared and handler message 0 reopens it
        // 1000 ms later.
        if (enableVideo) {
            enableVideo = false;
            handler.sendEmptyMessageDelayed(0, 1000);
            LiveReportEntity entity = (LiveReportEntity) getItem(position);

            // Voice is stopped before any video starts.
            stopOrPauseVideoAndVoice(false);
            // On the live screen with a listener, playback is handed to the listener. A 6005 row
            // in state 2 sends livestream, state 1 only shows a toast, and every other row sends
            // mediaurl. setPositionPlayer marks the row as playing.
            if (isLive && videoListener != null) {
                if (entity.getLivetype() == 6005 && entity.getLivestate() == 2) {
                    setPositionPlayer(position, true);
                    videoListener.playLive(entity.getLivestream(), true, position, entity.getContent(), entity.getLivestate());
                } else if (entity.getLivetype() == 6005 && entity.getLivestate() == 1) {
                    ToastView.showToast("预告中");
                } else {
                    setPositionPlayer(position, true);
                    videoListener.playLive(entity.getMediaurl(), true, position, entity.getContent(), entity.getLivestate());
                }
            } else {
                // Without live mode or a listener, the video plays inline. setPositionPlayer
                // changes nothing here unless isLive is true.
                setPositionPlayer(position, true);
                pHolder = holder;
                // The previous inline player is stopped and detached before this row's container
                // becomes the new host.
                if (oldVideoView != null) {
                    oldVideoView.stop();
                    oldVideoView.removedFromParent();
                    oldVideoView = null;
                    System.gc();
                    rlMain = null;
                }
                rlMain = holder.rlVideoWrapper;

                // Building the player goes through the handler so it runs as a later message,
                // after the tap handling above has finished.
                final Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = getItem(position);
                // Set before the message is handled, so setPositionArr and the stop paths already
                // see this row as playing.
                playPosition = position;// 正在播放的
                handler.sendMessageDelayed(msg, 0);

            }

        }
    }

    /**
     * 视频播放状态接口 监听
     */
    class PlayerState implements PlayerStateListener {

        /**
         * Progress and video size callbacks are ignored. Completion and stop clear playPosition,
         * and the full-screen callbacks adjust the row and the list.
         */
        @Override
        public void updateUi(int time) {

        }

        @Override
        public void complete() {
            playPosition = -1;
        }

        @Override
        public void videoSizeAdapter(int width, int height) {

        }

        @Override
        public void fullScreenState() {

            // The left column of the playing row is hidden in full screen and shown again in
            // unFullScreenState.
            if (pHolder != null && pHolder.rlLeftWrapper != null) {
                pHolder.rlLeftWrapper.setVisibility(View.GONE);
            }
            // The player's on-screen position determines how far the list must scroll to bring it
            // to the top.
            int[] outLocation = new int[2];
            videoView.getLocationOnScreen(outLocation);

            // 视频全屏播放时根据当前父亲view的位置 同步父类ListView滚动位置
            if (scroll != null) {
                // Scroll offset is the player's top minus the status bar height. For example, a
                // top at 800 with a 72 pixel status bar scrolls by 728. Row 1 subtracts a further
                // 17dp.
                int headHeight = ScreenSizeHelper.getStatusHeight(mContext);
                if (mContext instanceof GaiLanActivity_ImgTxt_v400) {
                    ((GaiLanActivity_ImgTxt_v400) mContext).fullScreen();
                }
                if (playPosition == 1) {
                    int height = DensityUtil.dip2px(mContext, 17);
                    scroll.scroll(0, outLocation[1] - headHeight - height, true);
                } else {
                    scroll.scroll(0, outLocation[1] - headHeight, true);
                }
            }
        }

        @Override
        public void unFullScreenState(boolean isComplete) {

            // Restores the container to the list width, and the list then scrolls back to its
            // normal position.
            rlMain.getLayoutParams().width = size_one;
            rlMain.requestLayout();
            if (pHolder != null && pHolder.rlLeftWrapper != null) {
                pHolder.rlLeftWrapper.setVisibility(View.VISIBLE);
            }
            if (scroll != null) {
                scroll.scroll(0, 0, false);// 非全屏让ListView 滚动到顶部显示正常状态
            }
            if (mContext instanceof GaiLanActivity_ImgTxt_v400) {
                ((GaiLanActivity_ImgTxt_v400) mContext).unFullScreen();
            }
        }

        /**
         * Stopping clears the inline play position, like completion does.
         */
        @Override
        public void stop() {
            playPosition = -1;
        }

    }

    /**
     *
     * 图-文视频及语音播发回调
     *
     */
    public interface VideoPlayListener {
        /**
         * Called in live mode with the stream or media URL, the row position, the row content and
         * its live state.
         */
        void playLive(String url, boolean playNow, int position, String tagBookName, int liveState);
    }

    public void setVideoListener(VideoPlayListener listener) {
        this.videoListener = listener;
    }

    /**
     * 列表项播放且为直播时，记录播放位置并刷新列表
     */
    public void setPositionPlayer(int positionPlayer, boolean isListItemPlay) {
        // Only list-item plays on the live screen are recorded. The refresh rebinds video rows so
        // that only this row shows the playing label.
        if (isListItemPlay && isLive) {
            videoPlayPosition = positionPlayer;
            notifyDataSetChanged();
        }
    }

    /**
     * SayMoreClick forwards taps to this listener; a null listener makes those taps do nothing.
     */
    public void setSayMoreListener(GaiLanOpratePopWindwo.GaiLanOpratePopClick listener) {
        sayMoreListener = listener;
    }

    /**
     * Cached views of the summary layout, filled when that layout is inflated.
     */
    class SummaryHolder {
        public RelativeLayout rlSummary;
        public TextView tvSummary;
    }

    /**
     * GaiLanHolder plus extra view slots; getView never creates one.
     */
    class RankTopHolder extends GaiLanHolder {

        public View ivPlayVoice;

        private ImageView ivTopVodPlayIco;
        private RelativeLayout rlH5;
        private RelativeLayout rlImgListOne;
        private RelativeLayout rlImgListTwo;
        private FrameLayout rlTopRoot;
        private ImageView sdvVideoBg;
        private TextView tvLiveFlag;
        private TextView tvPlayingState;
        private RelativeLayout rlVoiceInclude;
        RankTopHolder() {
        }

        public TextView tvH5header;

    }

    /**
     * Cached views of the article layout; getView hides rlAppoint and toggles rlColorfulNews by
     * the essence id.
     */
    class AppointmentHolder {
        TagTextView tagTvApppint;
        private ImageView btnSeeNews;
        RelativeLayout rlColorfulNews;
        RelativeLayout rlAppoint;
    }

    /**
     * One holder shape shared by every timeline layout; each layout fills only the fields its
     * views exist for, and the rest stay null.
     */
    class GaiLanHolder {
        public View rlImgListOne;
        public View rlImgListTwo;

        public View vPoint;
        public View vGailanVerticalLine;
        /**
         * Six image slots in layout order; the picture binder maps image i to slot i for up to
         * three images, and images 2 and 3 to slots 3 and 4 in the four-image grid.
         */
        public ImageView ivArr[] = new ImageView[6];
        public TextView tvTime;
        public ImageView ivType;
        public ImageView ivMark;
        private ImageView ivGailanEndPoint;
        public TextView tvName;
        public TextView tvContent;
        public View rlVoiceWrapper;
        public View ivPlayVoice;
        public TextView tvVoiceTime;

        public TextView tvAddress;
        public View rlSayMore;
        public RelativeLayout rlVideoWrapper;

        public TextView tvUserName;
        public TextView tvUserComment;
        public TextView tvReply;
        public TextView tvReplyComment;
        public View vAskItem;
        public TextView tvLiving;
        public ImageView ivViedoIcon;
        public TextView tvLivingStauts;
        public TextView ttvVideoTime;
        public View rlLeftWrapper;

        private View vBlank;

        public ImageView ivH5Img;
    }

    /**
     * Passes its LiveItemEntity to sayMoreListener.ask when clicked.
     */
    class SayMoreClick implements View.OnClickListener {

        private LiveItemEntity entity;

        public SayMoreClick(LiveItemEntity _entity) {
            entity = _entity;
        }

        @Override
        public void onClick(View v) {
            if (sayMoreListener != null) {
                sayMoreListener.ask(entity);
            }
        }
    }

    /**
     * Callback type stored and returned through the accessors below; this class does not call it.
     */
    public interface GaiLanListAskJornerlist {
        void ask(String url, String select, String first);
    }

    public GaiLanListAskJornerlist getGaiLanListAskJornerlist() {
        return gaiLanListAskJornerlist;
    }

    public void setGaiLanListAskJornerlist(GaiLanListAskJornerlist gaiLanListAskJornerlist) {
        this.gaiLanListAskJornerlist = gaiLanListAskJornerlist;
    }

    /**
     * The last row passed to videoPlay, starting at 0 before any tap; setCurrentPlayPosition lets
     * the host overwrite it.
     */
    public int getCurrentPlayPosition() {
        return currentPlayPosition;
    }

    public void setCurrentPlayPosition(int currentPlayPosition) {
        this.currentPlayPosition = currentPlayPosition;
    }

    private int currentPlayPosition = 0;

}
