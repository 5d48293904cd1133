/*
 * Parses, formats and compares date strings with SimpleDateFormat and Calendar, converts between
 * Gregorian and ROC (民國) years by an offset of 1911, and maps the current time of day to a session
 * code "1", "2" or "3" with matching start hours and labels. Most methods build a new
 * SimpleDateFormat from the caller's pattern on each call, so no formatter state is shared between
 * calls. stringConvertToCalendar and the getDate overloads are the parsing steps that the
 * birthday, ROC and day-offset methods build on. Most failures are printed and turned into null,
 * false or 0 rather than thrown. Only the three getDate overloads that parse strings declare
 * ParseException.
 */
package com.zalvoza.baseKit.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Instances hold no date state; getInstance returns one shared, lazily created object, and
 * releaseInstance drops it so that the next getInstance builds another.
 */
public class DateTimeUtil {

    private final String TAG = getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = getClass().getPackage().getName() + "." + TAG;

    /***********   Date Format Text    ***********/

    public static final String STD_DATE_FORMAT_YEAR = "yyyy";
    public static final String STD_DATE_FORMAT_MONTH = "MM";
    public static final String STD_DATE_FORMAT_DAY = "dd";
    public static final String STD_DATE_HOUR_FORMAT = "yyyy/MM/dd HH:mm";
    public static final String STD_DATE_FORMAT = "yyyy/MM/dd";
    public static final String STD_DATE_TIME_FORMAT = "yyyy/MM/dd HH:mm:ss";
    public static final String STD_DATE_TIME_FORMAT_DASH = "yyyy-MM-dd HH:mm:ss";
    public static final String STD_DATE_TIME_MILLISECOND_FORMAT = "yyyy/MM/dd HH:mm:ss.SSS";
    public static final String STD_DATE_TIME_MILLISECOND_FORMAT_DASH = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String STD_TIME_FORMAT = "HH:mm:ss";
    public static final String STD_HH_MM = "HH:mm";
    public static final String STD_DATE_FORMAT_WITHOUT_SLASH = "yyyyMMdd";
    public static final String STD_DATE_FORMAT_DASH = "yyyy-MM-dd";
    /**
     * The quoted T and Z are written as literal characters. The pattern sets no time zone, so
     * formatting with it uses the formatter's default zone unless the caller sets one.
     */
    public static final String STD_DATE_TIME_FORMAT_UTC = "yyyyMMdd'T'HHmmss'Z'";
    /**
     * EEEE yields the full weekday name in the formatter's locale, so use the getDate overloads
     * that take a Locale to control the language.
     */
    public static final String STD_DATE_FORMAT_WEEK = "EEEE";
    public static final String STD_YYYY_YEAR = "yyyy年";
    /**
     * 年, 月 and 日 are not pattern letters and pass through as text, e.g. 2024/03/05 formats as
     * 2024年03月05日.
     */
    public static final String STD_YYYY_YEAR_MM_MONTH_DD_DAY = "yyyy年MM月dd日";
    public static final String STD_MM_MONTH_DD_DAY = "MM月dd日";

    /**
     * volatile makes the instance assigned inside the lock visible to threads that pass the
     * unlocked null check in getInstance.
     */
    private static volatile DateTimeUtil instance;

    public static DateTimeUtil getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (DateTimeUtil.class) {
                if (instance == null)
                    instance = new DateTimeUtil();
            }
        }
        return instance;
    }

    /**
     * 判斷星期六日
     *
     * @return
     */
    public boolean isWeekend() {
        try {
            // Uses the current date in the default time zone; DAY_OF_WEEK of SATURDAY (7) or
            // SUNDAY (1) gives true.
            Calendar mCalendar = Calendar.getInstance();
            return ((mCalendar.get(Calendar.DAY_OF_WEEK)) == Calendar.SATURDAY || (mCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) ? true : false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 計算生日
     *
     * @param dateString   西元日期
     * @param pattern      西元日期格式
     * @param outputFormat 輸出字串格式("民國 %d年 %d月 %d日")
     * @return
     */
    @SuppressLint("DefaultLocale")
    public String formatBirthday(String dateString, String pattern, String outputFormat) {
        String mString = null;
        try {
            // If parsing fails this Calendar is null, so the next get throws and the catch leaves
            // mString null.
            Calendar mCalendar = stringConvertToCalendar(dateString, pattern);
            int mYear = mCalendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, hence the +1. outputFormat receives year, month and
            // day as three ints in that order, and the year is not converted, e.g. "民國 %d年 %d月
            // %d日" with 1990/07/04 gives "民國 1990年 7月 4日".
            int mMonth = mCalendar.get(Calendar.MONTH) + 1;
            int mDate = mCalendar.get(Calendar.DATE);
            mString = String.format(outputFormat, mYear, mMonth, mDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mString;
    }

    /**
     * 取得西元年生日
     *
     * @param dateString 西元日期
     * @param pattern    西元年日期格式
     * @return
     */
    @SuppressLint("DefaultLocale")
    public String getBirthNum(String dateString, String pattern) {
        String mString = null;
        try {
            Calendar mCalendar = stringConvertToCalendar(dateString, pattern);
            int mMonth = mCalendar.get(Calendar.MONTH) + 1;
            int mDate = mCalendar.get(Calendar.DATE);
            // Zero-pads both fields to two digits, e.g. 1990/07/04 gives "0704"; if parsing fails
            // the result stays null.
            mString = String.format("%02d%02d", mMonth, mDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mString;
    }

    /**
     * 取得西元年生日(自訂輸出格式)
     *
     * @param dateString   西元日期
     * @param pattern      西元年日期格式
     * @param outputFormat 輸出字串格式(月, 日)
     * @return
     */
    @SuppressLint("DefaultLocale")
    public String getBirthNum(String dateString, String pattern, String outputFormat) {
        String mString = null;
        try {
            Calendar mCalendar = stringConvertToCalendar(dateString, pattern);
            int mMonth = mCalendar.get(Calendar.MONTH) + 1;
            int mDate = mCalendar.get(Calendar.DATE);
            // outputFormat receives the 1-based month and then the day, e.g. "%d/%d" with
            // 1990/07/04 gives "7/4".
            mString = String.format(outputFormat, mMonth, mDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mString;
    }

    /**
     * Date轉String
     *
     * @param date    Date
     * @param pattern yyyy/MM/dd"
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public String getDate(Date date, String pattern) {
        // Uses the default locale, so locale-dependent fields such as EEEE follow the device
        // language; the Locale overload fixes the language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }

    /**
     * Date轉String
     *
     * @param date    Date
     * @param pattern yyyy/MM/dd"
     * @param locale  Locale
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public String getDate(Date date, String pattern, Locale locale) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, locale);
        return simpleDateFormat.format(date);
    }

    /**
     * String轉Date
     *
     * @param dateString 西元日期
     * @param pattern    yyyy/MM/dd
     * @return
     * @throws ParseException
     */
    @SuppressLint("SimpleDateFormat")
    public Date getDate(String dateString, String pattern) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        // A bad string is thrown to the caller as ParseException instead of being caught, as most
        // other methods here do.
        return simpleDateFormat.parse(dateString);
    }

    /**
     * String轉Date
     *
     * @param dateString 西元日期
     * @param pattern    yyyy/MM/dd
     * @param locale     Locale
     * @return
     * @throws ParseException
     */
    @SuppressLint("SimpleDateFormat")
    public Date getDate(String dateString, String pattern, Locale locale) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, locale);
        return simpleDateFormat.parse(dateString);
    }

    /**
     * 日期字串轉換格式
     *
     * @param dateString    西元日期
     * @param pattern       輸入格式
     * @param outputPattern 輸出格式
     * @return
     * @throws ParseException
     */
    @SuppressLint("SimpleDateFormat")
    public String getDate(String dateString, String pattern, String outputPattern) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        // The input and output patterns are independent, e.g. "20240305" read with yyyyMMdd and
        // written with yyyy/MM/dd gives "2024/03/05"; a parse failure is thrown, not caught.
        Date mDate = simpleDateFormat.parse(dateString);
        return new SimpleDateFormat(outputPattern).format(mDate);
    }

    /**
     * 取得星期幾 (1-7)
     *
     * @param dateString 西元年日期
     * @param pattern    yyyy/MM/dd
     * @return
     */
    public int getWeekDay(String dateString, String pattern) {
        // Holds Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday; it stays 0 when parsing
        // fails, so 0 marks an error.
        int mDay = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            Date mDate = simpleDateFormat.parse(dateString);
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(mDate);
            mDay = mCalendar.get(Calendar.DAY_OF_WEEK);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mDay;
    }

    /**
     * 是否為星期六和星期日
     *
     * @param dateString 西元年日期
     * @param pattern    yyyy/MM/dd
     * @return
     */
    public boolean isWeekend(String dateString, String pattern) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            Date mDate = simpleDateFormat.parse(dateString);
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(mDate);
            // Same weekday test as isWeekend(), but on the parsed date; an unparsable string gives
            // false, which looks the same as a weekday.
            return ((mCalendar.get(Calendar.DAY_OF_WEEK)) == Calendar.SATURDAY ||
                    (mCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) ? true : false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 西元年日期字串加減天數
     *
     * @param dateString 西元年日期
     * @param num        天數
     * @param pattern    yyyy/MM/dd
     * @return
     */
    public String getDateBeforeOrAfter(String dateString, int num, String pattern) {
        String mString = null;
        try {
            Calendar mCalendar = Calendar.getInstance();
            // Parses and formats with the same pattern, so the result keeps the input's shape.
            // Calendar.add rolls over months and years, e.g. 2024/02/28 plus 2 gives 2024/03/01;
            // negative num goes back.
            Date mDate = getDate(dateString, pattern);
            mCalendar.setTime(mDate);
            mCalendar.add(Calendar.DATE, num);
            mDate = mCalendar.getTime();
            mString = getDate(mDate, pattern);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mString;
    }

    /**
     * 獲取今天日期
     *
     * @param pattern yyyy/MM/dd"
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public String getTodayDate(String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        // Formats the current moment in the default time zone and locale.
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Date加減天數
     *
     * @param date Date
     * @param num  天數
     * @return
     */
    public Date getDateBeforeOrAfter(Date date, int num) {
        try {
            Calendar mCalendar = Calendar.getInstance();
            // A null date makes setTime throw, and the catch turns that into a null result; the
            // Calendar works on its own copy of the time, so the passed Date keeps its value.
            mCalendar.setTime(date);
            mCalendar.add(Calendar.DATE, num);
            return mCalendar.getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 比較日期大小
     *
     * @param dateOne yyyy/MM/dd
     * @param dateTwo yyyy/MM/dd
     * @param format  yyyy/MM/dd
     * @return
     */
    public boolean isDateOneBigger(String dateOne, String dateTwo, String format) {
        try {
            DateFormat df = new SimpleDateFormat(format);
            Date dt1 = df.parse(dateOne);
            Date dt2 = df.parse(dateTwo);
            // Compares epoch milliseconds. Equal dates and unparsable input both return false.
            if (dt1.getTime() > dt2.getTime()) {
                return true;
            } else if (dt1.getTime() < dt2.getTime()) {
                return false;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 比較日期大小(含相等)
     *
     * @param dateOne yyyy/MM/dd
     * @param dateTwo yyyy/MM/dd
     * @param format  yyyy/MM/dd
     * @return
     */
    public boolean isDateOneBiggerAndEqual(String dateOne, String dateTwo, String format) {
        try {
            DateFormat df = new SimpleDateFormat(format);
            Date dt1 = df.parse(dateOne);
            Date dt2 = df.parse(dateTwo);
            // True when dateOne is later than or equal to dateTwo, e.g. 2024/03/05 against itself
            // gives true where isDateOneBigger gives false; a parse failure gives false.
            if (dt1.getTime() > dt2.getTime()) {
                return true;
            } else return dt1.getTime() >= dt2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * String轉Calendar
     *
     * @param dateString 西元日期
     * @param pattern    格式 yyyy/MM/dd
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public Calendar stringConvertToCalendar(String dateString, String pattern) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            Date date = simpleDateFormat.parse(dateString);
            Calendar calendar = Calendar.getInstance();
            // Returns a Calendar set to the parsed instant in the default zone, or null on any
            // failure. Callers that call get on it without a null check end up in their own catch
            // blocks.
            calendar.setTime(date);
            return calendar;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 將西元年轉為民國年
     *
     * @param dateString 西元年日期
     * @param pattern    格式 yyyy/MM/dd
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public String convertToTWDate(String dateString, String pattern) {
        try {
            Calendar calendar = stringConvertToCalendar(dateString, pattern);
            // Subtracts 1911 for the ROC year and joins it unpadded with a two-digit month and
            // day, e.g. 2024/03/05 gives 113, 03 and 05, so "1130305".
            int year = calendar.get(Calendar.YEAR) - 1911;
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return String.format("%d%02d%02d", year, month, day);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 將民國年轉為西元年
     *
     * @param twDateString 民國年日期
     * @param patternTwString 格式 yyyyMMdd
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public Date convertToADDate(String twDateString, String patternTwString) {
        try {
            // At least six characters are needed so that a year part is left in front of the last
            // four MMdd digits.
            if (twDateString.length() >= 6) {
                // Everything before the last four characters is the ROC year, e.g. "1130305"
                // splits into 113 and "0305"; 113 + 1911 = 2024 gives "20240305", which
                // patternTwString (such as yyyyMMdd) must then match.
                int mYear = Integer.valueOf(twDateString.substring(0, twDateString.length() - 4)) + 1911;
                String mDateString = String.valueOf(mYear) + twDateString.substring(twDateString.length() - 4);

                //將西元年String轉Date
                SimpleDateFormat formatter = new SimpleDateFormat(patternTwString);
                Calendar cal = Calendar.getInstance();
                cal.setTime(formatter.parse(mDateString));
                return cal.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 將西元年轉為民國年
     *
     * @param dateString 西元年日期
     * @param pattern    格式 yyyy/MM/dd
     * @param patternTw  格式 yyyy/MM/dd
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public Date convertToTWDate(String dateString, String pattern, String patternTw) {
        try {
            Calendar calendar = stringConvertToCalendar(dateString, pattern);
            // A parse failure is checked here and returns null at once, where the two-argument
            // convertToTWDate relies on its catch instead.
            if (calendar == null) {
                return null;
            }
            int year = calendar.get(Calendar.YEAR) - 1911;
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Pads with spaces, not zeros, e.g. 2024/03/05 becomes " 113/ 3/ 5". patternTw must
            // parse that text, and whatever it reads as the year is the ROC number, such as 113,
            // not 2024.
            String twDate = String.format("%4d/%2d/%2d", year, month, day);

            //將民國年字串轉Date
            SimpleDateFormat formatter = new SimpleDateFormat(patternTw);
            Calendar cal = Calendar.getInstance();
            cal.setTime(formatter.parse(twDate));
            return cal.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 將西元年轉為民國年文字
     *
     * @param dateString 西元年日期 (yyyy/MM/dd)
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public String convertTWDate(String dateString) {
        try {
            Calendar mCalendar = Calendar.getInstance();
            // Input is always read with STD_DATE_FORMAT. The ROC year picks one of three texts: a
            // positive difference is printed, e.g. 2024/03/05 gives "民國 113年 3月 5日"; a difference
            // of 0 (year 1911) puts 元 in the year slot; a year before 1911 uses 民國前 with 1911
            // minus the year, e.g. 1900 gives 11.
            mCalendar.setTime(getDate(dateString, STD_DATE_FORMAT));
            return mCalendar.get(Calendar.YEAR) - 1911 >= 0 ?
                    mCalendar.get(Calendar.YEAR) - 1911 == 0 ?
                            (String.format("民國 %s年 %s月 %s日", "元", mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH)))
                            :
                            (String.format("民國 %s年 %s月 %s日", mCalendar.get(Calendar.YEAR) - 1911, mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH)))
                    :
                    (String.format("民國前 %s年 %s月 %s日", 1911 - mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 取得上下午診
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public String getNoonType() {
        try {
            SimpleDateFormat sdfEdit = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date date = new Date();
            // Builds today's 12:00:00 and 18:00:00 in the default zone from the date part of
            // getTodayDate plus a fixed time, then parses them with the full date-time pattern.
            Date noon = sdfEdit.parse(getTodayDate(DateTimeUtil.STD_DATE_FORMAT) + " " + "12:00:00");
            Date nightNoon = sdfEdit.parse(getTodayDate(DateTimeUtil.STD_DATE_FORMAT) + " " + "18:00:00");
            // Before noon gives "1", between noon and 18:00 gives "2", after 18:00 gives "3". A
            // moment exactly equal to either boundary matches no branch and returns null.
            if (date.before(noon)) {
                //早上
                return "1";
            } else if (date.after(noon) && date.before(nightNoon)) {
                //下午
                return "2";
            } else if (date.after(nightNoon)) {
                //晚上
                return "3";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 取得診次開始時間
     *
     * @return
     */
    public String getNoonHourString(String noonString) {
        try {
            // Maps the session codes from getNoonType to two-digit start hours. Any other code
            // returns null; a null code makes the String switch throw, which is caught and also
            // gives null.
            switch (noonString) {
                case "1":
                    return "08";
                case "2":
                    return "13";
                case "3":
                    return "18";
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 取得上下午診
     *
     * @return
     */
    public String getNoonString(String noonString) {
        try {
            // Same codes as getNoonHourString: "1" gives 上午診, "2" gives 下午診 and "3" gives 夜間診;
            // unknown or null codes give null.
            switch (noonString) {
                case "1":
                    return "上午診";
                case "2":
                    return "下午診";
                case "3":
                    return "夜間診";
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 取得自定義時間
     *
     * @param dateString 西元日期
     * @param pattern    西元日期格式
     * @return
     */
    @SuppressLint("DefaultLocale")
    public long getDateWithTime(String dateString, String pattern, int hour, int minute, int second) {
        long timeInMillis = 0;
        try {
            Calendar mCalendar = stringConvertToCalendar(dateString, pattern);
            // The month goes back in as read (+1 - 1 cancels out), and only hour of day, minute
            // and second are replaced; MILLISECOND is kept from the parse. E.g. 2024/03/05 with 9,
            // 30, 0 gives the epoch milliseconds of 09:30:00 local time that day.
            mCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1 - 1, mCalendar.get(Calendar.DATE), hour, minute, second);
            timeInMillis = mCalendar.getTimeInMillis();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Stays 0 when parsing fails, since the null Calendar makes set throw inside the try.
        return timeInMillis;
    }

    /**
     * Clears only the shared reference; objects already handed out stay usable, and the next
     * getInstance creates a new one.
     */
    public void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

}
