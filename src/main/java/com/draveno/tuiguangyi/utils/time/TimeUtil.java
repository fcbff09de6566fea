/*
 * Static helpers that turn epoch-second strings, day strings and durations into display text. Each
 * getFormat variant multiplies the seconds by 1000 with BigInteger, turns the result into a
 * millisecond Date and formats it in the default time zone with its own pattern. getTimeFormatText
 * does the same conversion and then picks a relative label. stringToDate, stringToCalendar and
 * isDate2Bigger parse yyyy-MM-dd strings, while secondToTime, secondToTimes and timeParse format
 * durations.
 */
package com.draveno.tuiguangyi.utils.time;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间处理类
 */

public class TimeUtil {

    /**
     * 获取当前的日期，不包含时间
     * @return
     */
    public static String getCurData(){

        // Formats the current moment in the device's default time zone, so the day can differ from
        // UTC near midnight.
        SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy-MM-dd");
        String date_year = sdf_year.format(new Date(System.currentTimeMillis()));

        return date_year;
    }


    public static String getFormat(String time){

        // time must be a whole number of seconds in decimal, or NumberFormatException is thrown;
        // e.g. "1700000000" becomes 1700000000000 ms. Long.parseLong throws if the product exceeds
        // the long range.
        BigInteger systemtime = new BigInteger(time);
        BigInteger dtime = new BigInteger("1000");
        BigInteger now = new BigInteger("" + System.currentTimeMillis());
        BigInteger dpublishtime = new BigInteger("" + (systemtime.multiply(dtime)));

        SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy-MM-dd");
        String date_year = sdf_year.format(new Date(Long.parseLong("" + dpublishtime)));

        return "" + date_year;
    }

    /**
     * Same conversion as getFormat, with hours and minutes added to the date.
     */
    public static String getFormat1(String time){

        BigInteger systemtime = new BigInteger(time);
        BigInteger dtime = new BigInteger("1000");
        BigInteger now = new BigInteger("" + System.currentTimeMillis());
        BigInteger dpublishtime = new BigInteger("" + (systemtime.multiply(dtime)));

        SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date_year = sdf_year.format(new Date(Long.parseLong("" + dpublishtime)));

        return "" + date_year;
    }
    /**
     * Month and day only, separated by a dot.
     */
    public static String getFormat2(String time){

        BigInteger systemtime = new BigInteger(time);
        BigInteger dtime = new BigInteger("1000");
        BigInteger now = new BigInteger("" + System.currentTimeMillis());
        BigInteger dpublishtime = new BigInteger("" + (systemtime.multiply(dtime)));

        SimpleDateFormat sdf_year = new SimpleDateFormat("MM.dd");
        String date_year = sdf_year.format(new Date(Long.parseLong("" + dpublishtime)));

        return "" + date_year;
    }
    /**
     * Full date and time to the second.
     */
    public static String getFormat3(String time){

        BigInteger systemtime = new BigInteger(time);
        BigInteger dtime = new BigInteger("1000");
        BigInteger now = new BigInteger("" + System.currentTimeMillis());
        BigInteger dpublishtime = new BigInteger("" + (systemtime.multiply(dtime)));

        SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date_year = sdf_year.format(new Date(Long.parseLong("" + dpublishtime)));

        return "" + date_year;
    }
    /**
     * Time of day to the second, with no date.
     */
    public static String getFormat4(String time){

        BigInteger systemtime = new BigInteger(time);
        BigInteger dtime = new BigInteger("1000");
        BigInteger now = new BigInteger("" + System.currentTimeMillis());
        BigInteger dpublishtime = new BigInteger("" + (systemtime.multiply(dtime)));

        SimpleDateFormat sdf_year = new SimpleDateFormat("HH:mm:ss");
        String date_year = sdf_year.format(new Date(Long.parseLong("" + dpublishtime)));

        return "" + date_year;
    }
    /**
     * Hours and minutes only.
     */
    public static String getFormat5(String time){

        BigInteger systemtime = new BigInteger(time);
        BigInteger dtime = new BigInteger("1000");
        BigInteger now = new BigInteger("" + System.currentTimeMillis());
        BigInteger dpublishtime = new BigInteger("" + (systemtime.multiply(dtime)));

        SimpleDateFormat sdf_year = new SimpleDateFormat("HH:mm");
        String date_year = sdf_year.format(new Date(Long.parseLong("" + dpublishtime)));

        return "" + date_year;
    }

    /**
     * date is epoch seconds as text and is compared with the current time in milliseconds; the
     * thresholds below are one minute, one hour, one day and one week in milliseconds.
     */
    public static String getTimeFormatText(String date) {
//                1分钟内的动态为刚刚.
//                1小时内的动态为***分钟前
//                1天内的动态是**小时前
//                一周内的动态为**天前
//                更早的动态显示年-月-日
        //需要跟系统时间比较
        //毫秒=1000*秒==系统时间
        BigInteger systemtime = new BigInteger(date);
        BigInteger dtime = new BigInteger("1000");
        BigInteger now = new BigInteger("" + System.currentTimeMillis());
        BigInteger dpublishtime = new BigInteger("" + (systemtime.multiply(dtime)));

        //当前系统毫秒减去发言毫秒，相减后证明差异。
        BigInteger diff = now.subtract(dpublishtime);//相减
        String msg = "";

        //判断是否小于60秒，如果小于1分钟就是显示“刚刚”
        if (diff.compareTo(new BigInteger("60000")) == -1 || diff.compareTo(new BigInteger("60000")) == 0) {
            // Reached for any difference of up to 60000 ms, including a negative difference from a
            // timestamp in the future.
            msg = "刚刚";
        }
        //判断是否小于1小时(显示为xx分钟前)
        else if (diff.compareTo(new BigInteger("3600000")) == -1) {
            // Integer division floors, e.g. a diff of 150000 ms gives 2分钟前.
            msg = (diff.divide(new BigInteger("60000"))) + "分钟前";
        }
        //判断是否小于1天(显示为xx小时前)
        else if (diff.compareTo(new BigInteger("86400000")) == -1) {
            // e.g. any diff from 7200000 to 10799999 ms gives 2小时前.
            msg = (diff.divide(new BigInteger("3600000"))) + "小时前";
        }
        //判断是否小于一周，显示为xx天前/星期前
        else if (diff.compareTo(new BigInteger("604800000")) == -1) {
            // Whole days by floor division, e.g. a diff of 200000000 ms gives 2, shown as 2天前.
            BigInteger day = (diff.divide(new BigInteger("86400000")));
            if (day.compareTo(new BigInteger("7")) == 0) {
                msg = "一个星期前";
            } else {
                msg = (day) + "天前";
            }
        }
        //显示超过一个星期的发言日期
        else {

            // A week or more shows the absolute date as yyyy-MM-dd in the default time zone.
            SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy-MM-dd");
            String date_year = sdf_year.format(new Date(Long.parseLong("" + dpublishtime)));
            msg = date_year;
        }

        return msg;
    }

    /**
     * 比较两个时间大小
     *
     * @param currentTime 当前时间
     * @param dayLastTime 限制时间
     * @return true 当前时间<=限制时间 false 当前时间>限制时间
     */
    public static boolean isDate2Bigger(String currentTime, String dayLastTime) {

        // Only year, month and day are compared, so two strings for the same day return true.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = null;
        Date dayLastDate = null;
        try {
            // If either string fails to parse, the method returns false.
            currentDate = format.parse(currentTime);
            dayLastDate = format.parse(dayLastTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        return currentDate.getTime() <= dayLastDate.getTime() && currentDate.getTime() <= dayLastDate.getTime();
    }

    /**
     * 秒数转制定格式字符串时间
     *
     * @param s
     * @return
     */
    public static String secondToTime(int s) {
        // Under a minute returns 00:ss, under an hour mm:ss, and otherwise hh:mm:ss, with a
        // leading zero on any part below 10; e.g. 65 gives 01:05 and 3725 gives 01:02:05.
        int second = 0;
        int mine = 0;
        int housue = 0;
        if (s < 10) {
            return "00:0" + s;
        } else if (s < 60) {
            return "00:" + s;
        } else if (s < 3600) {
            mine = s / 60;
            second = s - (mine * 60);

            if (mine < 10) {

                if (second < 10) {
                    return "0" + mine + ":0" + second;
                } else
                    return "0" + mine + ":" + second;
            } else {
                if (second < 10) {
                    return mine + ":0" + second;
                } else
                    return mine + ":" + second;
            }
        } else {
            // Hours are not wrapped at 24, and hours of 100 or more print in full.
            housue = s / 3600;
            mine = (s - (3600 * housue)) / 60;
            second = (s - (3600 * housue) - mine * 60);
            if (housue < 10) {
                if (mine < 10) {
                    if (second < 10) {
                        return "0" + housue + ":0" + mine + ":0" + second;
                    } else {
                        return "0" + housue + ":0" + mine + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        return "0" + housue + ":" + mine + ":0" + second;
                    } else {
                        return "0" + housue + ":" + mine + ":" + second;
                    }
                }
            } else {
                if (mine < 10) {
                    if (second < 10) {
                        return housue + ":0" + mine + ":0" + second;
                    } else {
                        return housue + ":0" + mine + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        return housue + ":" + mine + ":0" + second;
                    } else {
                        return housue + ":" + mine + ":" + second;
                    }
                }
            }
        }
    }

    //秒转几分几秒
    public static String secondToTimes(long times) {
        // e.g. 125 gives 2分钟5秒, 120 gives 2分钟, and 45 or 0 give 45秒 or 0秒; minutes are never split
        // into hours.
        String minute = "";
        String second = "";
        String str = "";

        long m = times / 60;

        long s = times % 60;

        //判断值是多少。并且转换字符型
        minute = m + "";
        second = s + "";

        //分钟和秒都不为零
        if (m > 0 && s > 0) {
            str = minute + "分钟" + second + "秒";
        } else if (m > 0 && s == 0) {//s =0
            str = minute + "分钟";
        } else {

            str = second + "秒";
        }
        return str;
    }

    /**
     * 字符换转成Date对象
     *
     * @param date String
     * @return Calendar
     */
    public static Calendar stringToCalendar(String date) {
        // If the string does not parse, stringToDate returns null and Calendar.setTime throws
        // NullPointerException.
        Calendar cal = Calendar.getInstance();
        Date da = stringToDate(date);
        cal.setTime(da);
        return cal;
    }

    /**
     * 字符换转成Date对象
     *
     * @param date String
     * @return date
     */
    public static Date stringToDate(String date) {
        // On a parse failure the stack trace is printed and null is returned, so callers must
        // handle null.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        Date da = null;
        try {
            da = dateFormat.parse(date);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return da;
    }

    /**
     * 将毫秒数转为播放进度时间格式
     *
     * @param duration
     * @return
     */
    public static String timeParse(long duration) {
        String time = "";
        // The milliseconds are rounded to the nearest second before splitting, e.g. 125600 becomes
        // 126 seconds and prints 02:06; minutes are not capped, so 3600000 prints 60:00.
        long minute = Math.round(duration / 1000.0) / 60;
        long seconds = Math.round(duration / 1000.0) % 60;
        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";
        if (seconds < 10) {
            time += "0";
        }
        time += seconds;
        return time;
    }

}
