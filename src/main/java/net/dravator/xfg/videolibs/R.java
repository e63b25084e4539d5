package net.dravator.xfg.videolibs;

public final class R {

    public static final class attr {
        public static final int Inside_Interval = 2130771988;
        public static final int Paint_Color = 2130771987;
        public static final int Paint_Width = 2130771986;
        public static final int fill = 2130771985;
        public static final int max = 2130771984;
    }

    public static final class color {
        public static final int white = 2131492934;
    }

    public static final class dimen {
        public static final int video_progress_draw_size = 2131230790;
        public static final int video_progress_padd = 2131230791;
        public static final int video_progress_size = 2131230792;
    }

    public static final class drawable {
        public static final int app_progressbar = 2130837509;
        public static final int back_white = 2130837525;
        public static final int comperss_pg = 2130837594;
        public static final int list_item_video_full_screen_icon = 2130837775;
        public static final int list_item_video_pause_icon = 2130837776;
        public static final int list_item_video_play_icon = 2130837777;
        public static final int list_item_video_small_screen_icon = 2130837779;
        public static final int seek = 2130837847;
        public static final int seek_bkg = 2130837848;
        public static final int seek_second = 2130837849;
        public static final int seek_thumb = 2130837850;
        public static final int seekbar_horizontal = 2130837851;
        public static final int video_progress_bg = 2130837924;
        public static final int video_refresh_progress = 2130837925;
        public static final int video_small_progressbar = 2130837926;
    }

    public static final class id {
        public static final int btnVideoBack = 2131558804;
        public static final int ivFullScreen = 2131558810;
        public static final int ivVideoBgImg = 2131559117;
        public static final int ivVideoState = 2131558806;
        public static final int pbLoadVideo = 2131558800;
        public static final int rlLoadMorePrgLayout = 2131559119;
        public static final int rlVideoBar = 2131558805;
        public static final int rlVideoContainer = 2131558798;
        public static final int rlVideoRoot = 2131559116;
        public static final int rlVideoTopBar = 2131558803;
        public static final int rlvideoloadlayout = 2131558799;
        public static final int roundBar = 2131559123;
        public static final int sbVideoBar = 2131558807;
        public static final int tvTips = 2131558607;
        public static final int tvVideoTime = 2131558808;
        public static final int xlistview_footer_content = 2131559118;
        public static final int xlistview_footer_hint_textview = 2131559121;
        public static final int xlistview_footer_progressbar = 2131559120;
        public static final int xlistview_header_content = 2131559122;
        public static final int xlistview_header_hint_textview = 2131559125;
        public static final int xlistview_header_progressbar = 2131559124;
    }

    public static final class layout {
        public static final int video_layout = 2130968757;
        public static final int video_xlistview_footer = 2130968758;
        public static final int video_xlistview_header = 2130968759;
    }

    public static final class string {
        public static final int app_name = 2131361795;
        public static final int video_xlistview_footer_hint_normal = 2131362062;
        public static final int video_xlistview_footer_hint_ready = 2131362063;
        public static final int video_xlistview_header_hint_loading = 2131362064;
        public static final int video_xlistview_header_hint_normal = 2131362065;
        public static final int video_xlistview_header_hint_ready = 2131362066;
        public static final int video_xlistview_header_last_time = 2131362067;
    }

    public static final class style {
        public static final int video_seek_bar = 2131427373;
    }

    public static final class styleable {
        public static final int CircleProgressBar_Inside_Interval = 4;
        public static final int CircleProgressBar_Paint_Color = 3;
        public static final int CircleProgressBar_Paint_Width = 2;
        public static final int CircleProgressBar_fill = 1;
        public static final int CircleProgressBar_max = 0;
        public static final int[] CircleProgressBar = {R.attr.max, R.attr.fill, R.attr.Paint_Width, R.attr.Paint_Color, R.attr.Inside_Interval};
    }
}
