/*
 * Date and counter formatting helpers. Dates are kept as yyyy-MM-dd strings, and daysSince turns
 * them back into a count of days. The label builders read AppPreferences counters through
 * ContextPrefs.instance into a short status text.
 */
package com.galrovel.drig3d.camera;

import com.galrovel.drig3d.billing.VendingHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StatsFormatter {
	public static final String DATE_PATTERN = "yyyy-MM-dd";

	public static String nullToEmpty(String value) {
		if (value == null)
			return "";
		else
			return value;

	}

	public static String formatDate(Date date) {
		if (date == null) {
			return "";
		}
		// Built on every call with the default time zone, so the date is the device's local
		// calendar day.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
		return sdf.format(date);
	}

	/**
	 * True if value ends with any element of the array; a null array or a null value gives false.
	 */
	public static boolean endsWithAny(String[] array, String value) {
		if (array == null || value == null) {
			return false;
		}
		for (String match : array) {
			if (value.endsWith(match)) {
				return true;
			}
		}
		return false;
	}

	public static int daysSince(String dateString) {
		// Stays -1 when the string cannot be parsed, which callers read as no date.
		int days = -1;
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);

		try {
			Date parsedDate = sdf.parse(dateString);
			Calendar cal = Calendar.getInstance();
			cal.setTime(parsedDate);
			// The cast truncates: a date parsed as local midnight three days back and read at noon
			// gives 3.5 days, so 3.
			long diff = Calendar.getInstance().getTimeInMillis()
					- cal.getTimeInMillis();
			// milliseconds per day
			days = (int) (diff / 8.64E07);

		} catch (Exception e) {
		}
		return days;
	}

	public static Long makeSlotId(int cameraType) {
		int di = daysSince(ContextPrefs.instance.getInstallDate());

		if (di == -1)
			di = 0;

		// For camera type 2, seven days after the stored install date, this gives 200000 + 7 =
		// 200007.
		return new Long((di) + (cameraType * 100000));
	}

	public static String buildStatusLabel() {
		String result = null;
		if (ContextPrefs.instance == null) {
			result = "problem? -> PPH.instance==null";
		} else {
			int lastShownDaysAgo = daysSince(ContextPrefs.instance
					.getLastPromptDate());
			String prefixText = null;
			// With no readable last-prompt date the prefix is (##) after more than one capture in
			// total, else (new).
			if (lastShownDaysAgo == -1) {
				if (ContextPrefs.instance.getCaptureCount(-1) > 1)
					prefixText = "(##)";
				else
					prefixText = "(new)";
			} else {
				prefixText = "(" + lastShownDaysAgo + ")";
			}
			String suffixText = buildDebugLabel();
			result = prefixText + " -> " + suffixText;
		}
		return result;
	}

	public static String buildDebugLabel() {
		String sr = "-no-label-";
		try {
			int totalCaptures = ContextPrefs.instance.getCaptureCount(-1);
			String psKey = "?";
			// Purchase state is checked in order, so the first match among supporter, paid tier
			// and any entitlement picks the letter.
			if (VendingHelper.getInstance() != null) {
				if (VendingHelper.getInstance().isSupporter())
					psKey = "s";
				else if (VendingHelper.getInstance().hasPaidTier())
					psKey = "p";
				else if (VendingHelper.getInstance().hasAnyEntitlement())
					psKey = "n";
				else
					psKey = "-";
			}
			// Gives, for example, #5 -0 ~1 [3|2] ;0 :0 ?0 <0 $- and any exception keeps the
			// -no-label- text.
			sr = "#" + totalCaptures + " -"
					+ ContextPrefs.instance.getDialogDismissCount() + " ~"
					+ ContextPrefs.instance.getDiscardCount() + " ["
					+ ContextPrefs.instance.getWeekdayCaptureCount() + "|"
					+ ContextPrefs.instance.getWeekendCaptureCount() + "] ;"
					+ ContextPrefs.instance.getDailyTapCount() + " :"
					+ ContextPrefs.instance.getDailyActionCount() + " ?"
					+ ContextPrefs.instance.getVideoCaptureCount() + " <"
					+ ContextPrefs.instance.getShareCount() + " $" + psKey;
		} catch (Exception e) {
		}
		return sr;
	}

}
