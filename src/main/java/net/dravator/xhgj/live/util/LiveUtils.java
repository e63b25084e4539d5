/*
 * Stateless static helpers for the live screens that turn launch Intents, entities and counts into
 * display-ready values. The appointment styling methods change the TagTextView's colors, call
 * update(), and then set the text.
 */
package net.dravator.xhgj.live.util;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

import net.dravator.xhgj.bean.LiveLineEntity;
import net.dravator.xhgj.live.view.TagTextView;

import org.drarivel.xnews_international.R;

public class LiveUtils {


    /**
     * 从Intent携带的Uri中获取相关信息
     *
     * @param data
     * @return 新闻编号，新闻类型
     */
    public static String[] getIntentExtraFromUri(Intent data) {
        // Both slots stay null when the Intent or its Uri is null. Otherwise slot 0 is the first
        // path segment (null if there are none) and slot 1 is a type code.
        String[] string = new String[2];
        if (data != null && data.getData() != null) {
            List<String> pathSegments = data.getData().getPathSegments();
            try {
                if (pathSegments.size() > 0) {
                    //默认编号是segs的第一个元素
                    string[0] = pathSegments.get(0);
                }
            } catch (Exception e) {
                string[0] = "";
            }

            Uri uri = data.getData();
            // The type is chosen by substring: a Uri whose text contains "livescene" anywhere gets
            // "1009", and every other Uri gets "1008".
            if (uri.toString().contains("livescene")) {
                //直播
                string[1] = "1009";
            } else {
                //新闻
                string[1] = "1008";
            }
        }
        return string;
    }


    /**
     * 根据预约，按钮状态，更新按钮样式
     *
     * @param tvAppointment
     */
    public static void changeApponitStyleByState(TagTextView tvAppointment, APPOINTMENT_STATE appointmentState, String showTxt) {
        // Any state other than HAVEDONE, including null, takes the else branch. The two branches
        // pass the same resources but swap the third and fifth colors.
        if (appointmentState == APPOINTMENT_STATE.HAVEDONE) {
            tvAppointment.changeWholeColorByResId(R.color.live_appointment_normal, R.dimen.tag_stroke_width, R.color.live_appointment_normal, R.dimen.tag_corner_radius_gailan_appoint, net.dravator.xfg.videolibs.R.color.white);
            tvAppointment.update();
            tvAppointment.setText(showTxt);
        } else {
            tvAppointment.changeWholeColorByResId(R.color.live_appointment_normal, R.dimen.tag_stroke_width, net.dravator.xfg.videolibs.R.color.white, R.dimen.tag_corner_radius_gailan_appoint, R.color.live_appointment_normal);
            tvAppointment.update();
            tvAppointment.setText(showTxt);
        }
    }

    /**
     * 根据预约，按钮状态，更新按钮样式
     * 列表界面专用
     *
     * @param tvAppointment
     */

    public static void changeApponitStyle4List(TagTextView tvAppointment, APPOINTMENT_STATE appointmentState, String showTxt) {
        // Unlike changeApponitStyleByState, this uses the list corner radius, and HAVEDONE also
        // makes the view unclickable while other states make it clickable again.
        if (appointmentState == APPOINTMENT_STATE.HAVEDONE) {
            tvAppointment.changeWholeColorByResId(R.color.v4_main_text_content_gray, R.dimen.tag_stroke_width, net.dravator.xfg.videolibs.R.color.white, R.dimen.tag_corner_radius_appoint_list, R.color.v4_main_text_content_gray);
            tvAppointment.update();
            tvAppointment.setText(showTxt);
            tvAppointment.setClickable(false);
        } else {
            tvAppointment.changeWholeColorByResId(R.color.live_appointment_normal, R.dimen.tag_stroke_width, net.dravator.xfg.videolibs.R.color.white, R.dimen.tag_corner_radius_appoint_list, R.color.live_appointment_normal);
            tvAppointment.update();
            tvAppointment.setText(showTxt);
            tvAppointment.setClickable(true);
        }
    }

    public static enum APPOINTMENT_STATE {
        WAIT,//待预约
        HAVEDONE//已经预约
    }

    //评论数量转化
    public static String commentNumberFormter(int commentCount) {
        String stringCount = null;
        // Counts below 1000 are padded with one space on each side, so 42 gives " 42 ". Counts
        // from 1000 through 10000 are plain digits, so 10000 gives "10000".
        if (commentCount < 1000) {
            stringCount = " " + commentCount + " ";
        } else if (commentCount > 10000) {
            stringCount = 999 + "+";
        } else {
            stringCount = commentCount + "";
        }
        return stringCount;
    }

    /**
     * 根据大清单数据信息，返回当前需要播放视频地址
     *
     * @param liveBean
     * @return
     */
    public static String getMutilLineVideoAddr(LiveLineEntity liveBean) {
        if (liveBean == null) {
            return null;
        }
        String videoUrl = null;
        // Report type 6003 always uses mediaurl. Other types use livestream only while livestate
        // is 2, and mediaurl otherwise. A null entity gives null.
        int reportype = liveBean.getReportype();
        if (reportype == 6003) {
            videoUrl = liveBean.getMediaurl();
        } else {
            int livestate = liveBean.getLivestate();
            if (livestate == 2) {
                videoUrl = liveBean.getLivestream();
            } else {
                videoUrl = liveBean.getMediaurl();
            }
        }
        return videoUrl;
    }


    public static String formatLiveBeginTime(int scenestate, String startTime) {
        if (scenestate == 1) {
            return TimeUtil.liveAppointmentTime(startTime);
        }

        return TimeUtil.liveAppointmentTime(startTime);
    }

}
