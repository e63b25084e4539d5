/*
 * Formats millisecond durations as clock text and turns a live-stream appointment timestamp into a
 * today, tomorrow or month-day label.
 */
package net.dravator.xhgj.live.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    private TimeUtil() {
        // private constructor
    }

    public static String formatTime2Clock(long time) {
        String hour, min, sec;
        // Hours are not wrapped at 24; minutes and seconds come from whole seconds. Example:
        // 3,725,000 ms gives 1, 2 and 5 and prints 01:02:05, while 65,000 ms prints 01:05.
        hour = String.valueOf(time / (60 * 60 * 1000));
        min = String.valueOf(((time / 1000) % 3600) / 60);
        sec = String.valueOf((time / 1000) % 60);

        if(hour.equals("0")) {
            return String.format(Locale.CHINA, "%02d:%02d", Long.valueOf(min), Long.valueOf(sec));
        } else {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", Long.valueOf(hour), Long.valueOf(min), Long.valueOf(sec));
        }
    }

    /*
     * 显示图文直播预约时间
     * 
     * 今天的直播显示格式：今天 18:00  
     * 
     * 明天的直播显示格式:明天 18:00
     * 
     * 以后的直播显示格式:03-13 18:00
     * */
    public static String liveAppointmentTime(String time) {
    	try {
			// Input must match yyyy-MM-dd HH:mm:ss; on a parse failure the stack trace is printed
			// and the input string is returned unchanged.
			Date dateLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
			/*今天结束时间*/
			Date date = new Date();
			// Builds the last second of the current day in local time as the boundary between
			// today and tomorrow.
			Date dateNow  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse((date.getYear()+1900)+"-"+((date.getMonth())+1)+"-"+date.getDate()+" 23:59:59");
			// Anything after tomorrow 23:59:59 or before today shows as month and day, for example "03-13 18:00".
			if(dateLong.getTime() > dateNow.getTime() + 24 * 60 * 60 * 1000 || dateLong.getTime() <= dateNow.getTime() - 24 * 60 * 60 * 1000){
				time = new SimpleDateFormat("MM-dd HH:mm").format(dateLong);
			}else if(dateLong.getTime() <= dateNow.getTime()){
				time = "今天 ";
				if(dateLong.getHours() < 10){
					time +="0"+dateLong.getHours() + ":";
				}else{
					time += dateLong.getHours() + ":";
				}
				if(dateLong.getMinutes() < 10){
					time += "0"+dateLong.getMinutes();
				}else{
					time += dateLong.getMinutes();
				}
			}else{
				// The remaining case is after today's boundary but no more than 24 hours past it,
				// labelled tomorrow.
				time = "明天 ";
				if(dateLong.getHours() < 10){
					time +="0"+dateLong.getHours() + ":";
				}else{
					time += dateLong.getHours() + ":";
				}
				if(dateLong.getMinutes() < 10){
					time += "0"+dateLong.getMinutes();
				}else{
					time += dateLong.getMinutes();
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	
    	return  time;
	}

    public static String formatShortTimeByMills(long time) {
        String hour, min, sec;

        // Zero yields an empty string; any other value is formatted the same way as
        // formatTime2Clock.
        if(time == 0) {
            return "";
        } else {
            hour = String.valueOf(time / (60 * 60 * 1000));
            min = String.valueOf(((time / 1000) % 3600) / 60);
            sec = String.valueOf((time / 1000) % 60);

            if(hour.equals("0")) {
                return String.format(Locale.CHINA, "%02d:%02d", Long.valueOf(min), Long.valueOf(sec));
            } else {
                return String.format(Locale.CHINA, "%02d:%02d:%02d", Long.valueOf(hour), Long.valueOf(min), Long.valueOf(sec));
            }
        }
    }


}
