/*
 * Decides whether a feature switch is on, from date limits read out of an app.properties asset
 * combined with a caller's flag. The constructor evaluates isLocalOpen(context) once and ANDs it
 * with isOpneOn. That result is cached and changes later only through setLocalOpen.
 * setupUmengParamDatas stores a non-empty string in a static field of Contants, shared across
 * instances.
 */
package com.velviria.backdaolianglibrary;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

public class BackDaoliangController {

	private boolean isLocalOpen; // 开关在本地是否已打开

	public BackDaoliangController(Context context, boolean isOpneOn) {
		this.isLocalOpen = BackDaoliangController.this.isLocalOpen(context)
				&& isOpneOn;
	}

	/**
	 * "read app property file"
	 * 
	 * @param contexts
	 * @param key
	 * @return *
	 */
	public static String getAppProperties(Context contexts, String key) {
		// Any IOException, including a missing asset, gives null, as does an empty value; a value
		// of only spaces passes the empty check and comes back as an empty string.
		try {
			Properties p = new Properties();
			InputStream in = contexts.getAssets().open("app.properties");
			p.load(in);
			in.close();
			String v = p.getProperty(key);
			if (v == null || "".equals(v)) {
				return null;
			}
			return v.trim();
		} catch (IOException e) {
		}
		return null;
	}

	/**
	 * "format date to String"
	 * 
	 * @return *
	 */
	public static String getFormatDateString() {
		// Today's date as eight digits, year then month then day, in the default time zone;
		// isOpen1 matches this text against the configured limit.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd",
				Locale.getDefault());
		Date date = new Date(System.currentTimeMillis());
		String resultStr = null;
		try {
			resultStr = format.format(date);
		} catch (Exception e) {
		}

		return resultStr;
	}
	private void printLog(String str) {
		LogUtil.printLog(str);
	}
	
	/**
	 * 是否开启倒量退出
	 * 
	 * @return
	 */
	public boolean isLocalOpen() {
		return isLocalOpen;
	}

	/**
	 * 根据配置的限制时间判断本地开关是否打开
	 * 
	 * @param context
	 * @return
	 */
	public boolean isLocalOpen(Context context) {
		String TIME_1 = getAppProperties(context, "MMC_GUIDE_LIMIT_TIME1");
		String TIME_2 = getAppProperties(context, "MMC_GUIDE_LIMIT_TIME2");
		String TIME_3 = getAppProperties(context,
				"MMC_BACKDAOLIANG_LIMIT_TIME3");

		// TIME3, when present, decides alone. Otherwise, with TIME1 or TIME2 set, the switch is on
		// if today is not listed in TIME1, else TIME2 decides; with none set it is on. For
		// example, TIME1 null and TIME2 set: isOpen1(null) is false, so isOpen2(TIME2) gives the
		// answer.
		if (TIME_3 == null) {
			if (TIME_1 != null || TIME_2 != null) {
				if (isOpen1(TIME_1)) {
					return true;
				}
				return isOpen2(TIME_2);
			} else {
				return true;
			}
		} else {
			return isOpen2(TIME_3);
		}
	}

	/**
	 * 是否开启开关方式1（配置不包含今天日期时为打开）
	 * 
	 * @param TIME_1
	 * @return
	 */
	public boolean isOpen1(String TIME_1) {
		boolean isOpen = false;
		String publishTime = getFormatDateString();

		if (TIME_1 != null) {
			printLog(TIME_1);
			// Matched as a substring, so TIME_1 may list several dates with any separator; the
			// switch is closed only on a listed day.
			isOpen = !TIME_1.contains(publishTime);
		}

		return isOpen;
	}

	/**
	 * 是否开启开关方式2（当前日期超过限制日期时为打开）
	 * 
	 * @param TIME_2
	 * @return
	 */
	public boolean isOpen2(String TIME_2) {
		boolean isOpen = true;

		if (TIME_2 != null) {
			printLog(TIME_2);
			// Expects "year-month-day" with a 1-based month, so "Y-3-7" sets month index 2. Fewer
			// than three parts, or a part that is not a number, throws; the catch leaves isOpen
			// true.
			String[] timeArray = TIME_2.split("-");
			try {
				int limitYear = Integer.valueOf(timeArray[0]);
				int limitMonth = Integer.valueOf(timeArray[1]);
				int limitDay = Integer.valueOf(timeArray[2]);

				Calendar limitCalendar = Calendar.getInstance();
				limitCalendar.clear();
				printLog("limit" + limitYear + "-" + limitMonth + "-"
						+ limitDay);
				limitCalendar.set(limitYear, limitMonth - 1, limitDay);

				Calendar currentCalendar = Calendar.getInstance();
				int y = currentCalendar.get(Calendar.YEAR);
				int m = currentCalendar.get(Calendar.MONTH);
				int d = currentCalendar.get(Calendar.DAY_OF_MONTH);
				printLog("curentCalendar：" + y + "-" + m + "-" + d);
				// Rebuilding today at midnight, with cleared fields like the limit, makes the
				// comparison ignore time of day; the month logged above is 0-based.
				currentCalendar.clear();
				currentCalendar.set(y, m, d);
				printLog("curentCalendar.getTimeInMillis():"
						+ currentCalendar.getTimeInMillis() + "，limitCalendar.getTimeInMillis()："
						+ limitCalendar.getTimeInMillis());
				// Open only when today is strictly after the limit day; on the limit day itself
				// the switch stays closed.
				if (currentCalendar.getTimeInMillis() <= limitCalendar
						.getTimeInMillis()) {
					isOpen = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// A missing limit closes the switch, while a malformed one leaves it open.
			isOpen = false;
		}

		return isOpen;
	}

	public void setLocalOpen(boolean isLocalOpen) {
		this.isLocalOpen = isLocalOpen;
	}

	public void setupUmengParamDatas(String value) {
		// Null or empty input is ignored, so the earlier static value stays in place.
		if (value != null && !"".equals(value)) {
			Contants.BACK_DAOLIANG_LOCAL_DATAS = value;
		}
	}
}
