/*
 * Converts between epoch milliseconds, date strings in fixed patterns, and short display labels.
 * parseTime and formatTime build a fresh SimpleDateFormat on each call. friendlyTime reads and
 * writes through the two shared static formats and uses parseTime to compare calendar days and
 * elapsed seconds. reformatDate picks its source pattern from the input length, while
 * convertDateFormat takes both patterns from the caller; both return the input string when parsing
 * fails.
 */
package com.client.vshow.util;

import android.content.Context;
import android.util.Log;

import com.client.vshow.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    
    /**
     * The slash after the day in "yyyy/MM/dd/ HH:mm:ss" puts the month at chars 5-6, the day at
     * 8-9 and a space at 11, and friendlyTime slices by these fixed offsets.
     */
    private static String slashPattern = "yyyy/MM/dd/ HH:mm:ss";
    
    private static SimpleDateFormat standardFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat slashFormat = new SimpleDateFormat(slashPattern);
    
    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string into epoch milliseconds in the default time zone;
     * friendlyTime passes it both full timestamps and dates padded to midnight.
     */
    public static Long parseTime(String time){
        Date time_result = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time_result = copyDate(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time_result.getTime();
    }
    
    public static String formatTime(long val, String pattern){
        Date d = new Date(val);
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(d);
    }
    
    
    /**
     * 传入时间格式yyyy-MM-dd HH:mm:ss
     */
    public static String friendlyTime(String stime,Context context) {
        // The current time goes through standardFormat so that it and stime share the "yyyy-MM-dd
        // HH:mm:ss" layout the substring offsets below depend on.
        Date d = new Date();// 当前时间
        String curtime1= standardFormat.format(d);
        Date d1=null;
        try {
            d1=standardFormat.parse(stime);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        int day = Integer.valueOf(curtime1.substring(8, 10));
        int predday = Integer.valueOf(stime.substring(8, 10));
        // son takes chars 5-11 of the slash form, "MM/dd/ ", and cutting it at its last slash
        // leaves stime2 as "MM/dd " with a trailing space.
        String son=slashFormat.format(d1).substring(5, 12);
        String stime2 =son.substring(0,son.lastIndexOf("/"))+" ";
        String stime1 = slashFormat.format(d1).substring(0, 12);
        // hour and minute actually read the month and day out of stime2, and the branches below
        // drop their leading zeros, so "03/05 " becomes "3/5 ".
        int hour=Integer.valueOf(stime2.substring(0, 2));
        int minute=Integer.valueOf(stime2.substring(3, 5));
        if(hour<10&&minute<10){
            stime2 = stime2.substring(1, 3)+stime2.substring(4);
        }else if(hour<10){
            //still can further deal with:like just minute is one digit.
            stime2 = stime2.substring(1);
        }else if(minute<10){
            //still can further deal with:like just hour is one digit.
            stime2 = stime2.substring(0, 3)+stime2.substring(4);
        }
        // stime1 is "yyyy/MM/dd/ "; stripping the zeros from a single-digit month and day gives
        // "yyyy/M/d/ ", which keeps the trailing slash and space.
        int month=Integer.valueOf(stime1.substring(5, 7));
        int stimeDay=Integer.valueOf(stime1.substring(8, 10));
        if(month<10&&stimeDay<10){
            //month and day is one digit
            stime1 = stime1.substring(0, 5)+stime1.substring(6, 8)+stime1.substring(9);
        }else if(month<10){
            //month is one digit,still can futher deal with
            stime1 = stime1.substring(0, 5)+stime1.substring(6);
        }else if(stimeDay<10){
            //just day is one digit,still can futher deal with
            stime1 = stime1.substring(0, 8)+stime1.substring(9);
        }
        String ftime=stime2;
        // These are the midnights of both days in milliseconds; preftime < curdate means stime
        // falls on an earlier calendar day than now.
        float curdate=parseTime(curtime1.substring(0, 10)+" 00:00:00");
        float preftime=parseTime(stime.substring(0, 10)+" 00:00:00");
        int year = Integer.valueOf(curtime1.substring(0, 4));
        int preyear = Integer.valueOf(stime.substring(0, 4));
        // Whole seconds between now and stime; the cascade tests this against one minute, one
        // hour, one day, two days and seven and a half days.
        int sec=(int) (parseTime(curtime1)/1000 - parseTime(stime)/1000);
        // Under a minute, an hour or a day, the label depends only on whether the calendar day
        // changed: Yesterday if it did, otherwise Today.
        if(sec < 60){
        	
            if(preftime<curdate){
                ftime=context.getResources().getString(R.string.Time_Yesterday);
            }else{
                ftime=context.getResources().getString(R.string.Time_Today);
                
            }
        }else if(sec < 60*60){
            if(preftime<curdate){
                ftime=context.getResources().getString(R.string.Time_Yesterday);
            }else{
                ftime=context.getResources().getString(R.string.Time_Today);
                
            }
        }else if(sec < (24*60*60)){    
            if(preftime<curdate){
                ftime=context.getResources().getString(R.string.Time_Yesterday);
            }else{
                ftime=context.getResources().getString(R.string.Time_Today);
                
            }
        }else if(sec < (2*24*60*60)){
            // Only the day-of-month fields are compared, so a difference of exactly 1 gives
            // Yesterday and any other difference gives BeforeYesterday.
            if((day-predday)==1){
                ftime=context.getResources().getString(R.string.Time_Yesterday);
            }else{
                ftime=context.getResources().getString(R.string.Time_BeforeYesterday);
                
            }
        }else if (sec < (7*24*60*60 + 12*60*60)){
            if((day-predday)==2){
                ftime=context.getResources().getString(R.string.Time_BeforeYesterday);
            }else if(preyear<year){
                ftime=stime1;
            }
        }else{
            // Beyond that range, an earlier year shows the year, month and day: "yyyy-M-d- " loses
            // its last two chars and becomes "yyyy-M-d". The same year shows only the month and
            // day.
            if(preyear<year){
            	String tmp = stime1.replaceAll("/", "-");
            	ftime = tmp.substring(0, tmp.length()-2);
            }else{
                ftime = stime2.replaceAll("/", "-");
            }
        }
        if (ftime == null){
        	ftime = stime;
        }
        // Every slash becomes a dash, so month/day text comes back as, for example, "3-5 ".
        return ftime.replaceAll("/", "-");
    }
    
    
    
    /**
     * Builds a new Date with the same millisecond value, so the caller can change it without
     * affecting the original.
     */
    public static Date copyDate(Date date) {
        return new Date(date.getTime());
    }

    public static String reformatDate(String time, String toFormat) {
        // Null or blank input returns an empty string. Any other length, or a parse failure,
        // returns the input unchanged.
        if (time != null && !"".equals(time.trim())) {
            String fromFormat;
            // The source pattern is chosen by length alone. For example, the six chars of "083000"
            // parse as HHmmss, 08:30:00, and are then rewritten in toFormat.
            if (time.length() == 6) {
                fromFormat = "HHmmss";
            } else if (time.length() == 8) {
                fromFormat = "yyyyMMdd";
            } else if (time.length() == 14) {
                fromFormat = "yyyyMMddHHmmss";
            } else {
                // 无法转换
                return time;
            }
            SimpleDateFormat df1 = new SimpleDateFormat(fromFormat);
            SimpleDateFormat df2 = new SimpleDateFormat(toFormat);
            try {
                return df2.format(df1.parse(time));
            } catch (ParseException e) {
                Log.w("DateUtil", "date format failed: time=" + time + ", fromFormat=" + fromFormat + ", toFormat=" + toFormat, e);
            }
        } else {
            return "";
        }
        return time;
        
    }

    /**
     * 日期格式化转换。
     */
    public static String convertDateFormat(String date, String fromFormat, String toFormat) {
        // A blank date gives null and a blank pattern gives the date unchanged; a parse failure
        // logs a warning and also returns the date unchanged through toDate.
        String toDate = date;

        if (StringUtils.isBlank(date))
        	return null;

        if(StringUtils.isBlank(fromFormat)
                || StringUtils.isBlank(toFormat)){        	
        	return date;
        }

            SimpleDateFormat df1 = new SimpleDateFormat(fromFormat);
            SimpleDateFormat df2 = new SimpleDateFormat(toFormat);
            try {
                toDate = df2.format(df1.parse(date));
            } catch (ParseException e) {
                Log.w("DateUtil", "date format failed: time=" + date + ", fromFormat=" + fromFormat + ", toFormat=" + toFormat, e);
            }

        return toDate;
    }

}
