/*
 * Keeps the app's settings and usage counters in one private SharedPreferences file behind a
 * lazily created singleton. Camera settings such as flash, quality and aspect ratio are stored per
 * camera type. Each of their keys gets the current mode from getMode as a suffix, so calling
 * setMode switches which set of values the getters and setters see. Counters are read, incremented
 * and written back, and every save commits synchronously through one shared editor. Many methods
 * reach the data through ContextPrefs.instance, which is this class's inherited static field, so
 * getInstance must have run before any of them.
 */
package com.galrovel.drig3d.camera;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;

public class AppPreferences {

	/**
	 * The values of these key constants are the names under which data is stored, so changing one
	 * leaves the value saved under the earlier name unreachable.
	 */
	private static final String KEY_INTRO_SEEN = "ITHYFSRSLFMGSSHWVBN";
	private static final String KEY_SURVEY_RESPONSE = "ITHTVANAGQSHBN";
	private static final String KEY_TERMS_ACCEPTED = "UKSFEUNMISA";
	private static final String KEY_TUTORIAL_SEEN_PREFIX = "UKSFAPLAAATNNMREAD";
	private static final String KEY_TUTORIAL_COUNT = "UKSFTTLAPLANMSRVDREAD";
	private static final String KEY_CAPTURE_COUNT_1 = "SATACECASEN";
	private static final String KEY_CAPTURE_COUNT_2 = "SATACECAMON";
	private static final String KEY_CAPTURE_COUNT_3 = "SATACECASLN";
	private static final String KEY_CAPTURE_COUNT_4 = "SATACECAPEN";
	private static final String KEY_DISCARD_COUNT = "SATADESNOC";
	private static final String KEY_DIALOG_DISMISS_COUNT = "SATADETNOC";
	private static final String KEY_SHARE_COUNT = "SATASRRNOC";
	private static final String KEY_INSTALL_DATE = "SATAFECETARSE";
	private static final String KEY_LAST_PROMPT_DATE = "SATALSTSTTPDSE";
	private static final String KEY_WEEKEND_CAPTURES = "SATAWEKAECATNOC";
	private static final String KEY_WEEKDAY_CAPTURES = "SATAWEKADACATNOC";
	private static final String KEY_VIDEO_CAPTURE_COUNT = "SATAMADASVSTC";
	private static final String KEY_DAILY_ACTION_COUNT = "SATADTDVC";
	private static final String KEY_DAILY_TAP_COUNT = "SATADTTDDVC";
	private static final String KEY_TOUR_COMPLETED = "LEBAPGT";
	private static final String KEY_NOTICE_SHOWN = "LHNASL";
	private static final String KEY_PERMISSION_PROMPT_SHOWN = "LHPPL";
	private static final String KEY_STORAGE_PROMPT_SHOWN = "LHSPL";
	private static final String KEY_GUIDE_COUNTER = "LGCGPCF";
	/**
	 * Name of the preferences file, opened in private mode.
	 */
	public static final String PREFS_FILE_NAME = "PRMD_EOO_PREF_STORE";
	private static final String KEY_ESCAPE_COUNT = "YOEGESCANOC";

	/**
	 * Stored camera type that selects which per-type settings are in effect; DEFAULT_CAMERA_TYPE
	 * applies until one is saved.
	 */
	public static final String CAMERA_TYPE_KEY = "LAP_CAP_MOKO";
	public static final int DEFAULT_CAMERA_TYPE = 1;

	public static final String KEY_FLASH_ON = "CASHSTGFLG";
	public static final String KEY_QUALITY = "CASHSTGQLG";
	public static final String KEY_FREQUENCY = "CASHSTGFRG";
	public static final String KEY_BACK_CAMERA = "CASHSTGFECAG";
	public static final String KEY_RATIO = "CASHSTGRAASG";
	public static final String KEY_HELP_OVERLAY_FINISHED = "HWSWEHESE";
	public static final String KEY_NEW_SAMPLE = "INUSLPAVBL";
	public static final String zoomLimit = "EXWANWIUPVC";

	public static final String adsDisabled = "ITHXNOAADMSSHN";
	public static final String promoShown = "ITHXPMMSSHN";
	public static final String supportShown = "ITHXSUPMSSHN";
	public static final int TYPE_NONE = 0;
	public static final int TYPE_ONE = 1;
	public static final int SIDE_BACK = 0;
	public static final int SIDE_FRONT = 1;
	public static final int ZOOM_OFF = 0;
	public static final int ZOOM_ON = 1;
	public static final boolean DEBUG_MODE = false;
	public static final int LEVEL_NONE = 0;
	public static final int STYLE_NONE = 0;
	public static final int STYLE_ONE = 1;
	public static final boolean ENABLED_DEFAULT = true;

	/**
	 * Single shared instance; ContextPrefs.instance names this same field, so it is null until
	 * getInstance is first called.
	 */
	public static AppPreferences instance = null;
    public SharedPreferences prefs;
    /**
     * One editor made in the constructor serves every save, and each put is committed at once, so
     * values are written before the save method returns.
     */
    public SharedPreferences.Editor editor;

	// Builds a key that is stored separately per camera type
	static String indexedKey(int index, String base) {
		// For example indexedKey(2, KEY_QUALITY) gives KEY_QUALITY followed by "_MOPCAR_2", so
		// type 2 and type 1 never share a quality value.
		return base + "_MOPCAR_" + index;
	}

	protected AppPreferences(Context context) {
		if (context != null)
			prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	/**
	 * Synchronized so two threads cannot both create an instance; only the first call's context is
	 * used, and later contexts are ignored.
	 */
	public static synchronized AppPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new AppPreferences(context);
		}
		return instance;
	}

	public int getMode() {
		// Defaults to camera type 1 when none has been saved.
		return prefs.getInt(CAMERA_TYPE_KEY, DEFAULT_CAMERA_TYPE);
	}

	public void setMode(int cameraType) {
		// Goes through the shared instance; per-type keys built after this call use the new type.
		ContextPrefs.instance.saveInt(CAMERA_TYPE_KEY, cameraType);
	}

	public boolean isFlashEnabled() {
		// Per-type flag that reads as off for any type whose value was never saved.
		String key = ContextPrefs.indexedKey(getMode(), KEY_FLASH_ON);
		return ContextPrefs.instance.prefs.getBoolean(key, false);
	}

	public void setFlashOn(boolean flag) {
		saveBoolean(ContextPrefs.indexedKey(getMode(), KEY_FLASH_ON), flag);
	}

	public boolean isBackCamera() {
		String key = ContextPrefs.indexedKey(getMode(), KEY_BACK_CAMERA);
		// Defaults to true, so a camera type without a saved choice reads as back camera.
		return ContextPrefs.instance.prefs.getBoolean(key, true);
	}

	public void setBackCamera(boolean enabled) {
		saveBoolean(ContextPrefs.indexedKey(getMode(), KEY_BACK_CAMERA), enabled);
	}

	public int getQuality() {
		String key = ContextPrefs.indexedKey(getMode(), KEY_QUALITY);
		return ContextPrefs.instance.prefs.getInt(key, 0);
	}

	public void setQuality(int level) {
		saveInt(ContextPrefs.indexedKey(getMode(), KEY_QUALITY), level);
	}

	public int getFrequency() {
		String key = ContextPrefs.indexedKey(getMode(), KEY_FREQUENCY);
		return ContextPrefs.instance.prefs.getInt(key, 0);
	}

	public void setFrequency(int count) {
		saveInt(ContextPrefs.indexedKey(getMode(), KEY_FREQUENCY), count);
	}

	public int getAspectRatio() {
		String key = ContextPrefs.indexedKey(getMode(), KEY_RATIO);
		// Defaults to ratio 1, while quality and frequency default to 0.
		return ContextPrefs.instance.prefs.getInt(key, 1);
	}

	public void setAspectRatio(int ratio) {
		saveInt(ContextPrefs.indexedKey(getMode(), KEY_RATIO), ratio);
	}

	public boolean isHelpOverlayFinished() {
		return ContextPrefs.instance.prefs.getBoolean(KEY_HELP_OVERLAY_FINISHED, false);
	}

	public void setHelpOverlayFinished(boolean enabled) {
		saveBoolean(KEY_HELP_OVERLAY_FINISHED, enabled);
	}

	public boolean isSelfieTipShown() {
		// Reads the flag that onPrimaryDialogChoice sets; false until then.
		return prefs.getBoolean(KEY_INTRO_SEEN, false);
    }

	public void onPrimaryDialogChoice() {
        saveBoolean(KEY_INTRO_SEEN, true);
    }

	public boolean hasSurveyResponse() {
		// 99 marks "no response", so a stored response of 99 also reads as none.
		return prefs.getInt(KEY_SURVEY_RESPONSE, 99) != 99;
    }

	public void setSurveyResponse(int count) {
        saveInt(KEY_SURVEY_RESPONSE, count);
    }

	/**
	 * Unlike hasSurveyResponse, the caller picks the value returned when nothing is stored.
	 */
	public int getSurveyResponse(int defaultValue) {
		return prefs.getInt(KEY_SURVEY_RESPONSE, defaultValue);
	}

	public boolean hasNewSample() {
		return ContextPrefs.instance.prefs.getBoolean(KEY_NEW_SAMPLE, false);
	}

	public void setNewSample(boolean newSample) {
		saveBoolean(KEY_NEW_SAMPLE, newSample);
	}

	public boolean isAdsDisabled() {
		return ContextPrefs.instance.prefs.getBoolean(adsDisabled, false);
	}

	public void setAdsDisabled(boolean disabled) {
		saveBoolean(adsDisabled, disabled);
	}

	public boolean isPromoShown() {
		return ContextPrefs.instance.prefs.getBoolean(promoShown, false);
	}

	public void setPromoShown(boolean shown) {
		saveBoolean(promoShown, shown);
	}

	public boolean isSupportShown() {
		return ContextPrefs.instance.prefs.getBoolean(supportShown, false);
	}

	public void setSupportShown(boolean shown) {
		saveBoolean(supportShown, shown);
	}

	public int getZoomLimit() {
		// Defaults to 100 when no limit has been saved.
		return ContextPrefs.instance.prefs.getInt(zoomLimit, 100);
	}

	public void setZoomLimit(int limit) {
		saveInt(zoomLimit, limit);
	}

	public void saveString(String key, String value) {
		// commit blocks until the value is written; each save method below does the same for its
		// own value type.
		this.editor.putString(key, value).commit();
	}
	
	public void saveStringSet(String key, Set<String> value) {
		this.editor.putStringSet(key, value).commit();
	}

	public void saveInt(String key, int value) {
		this.editor.putInt(key, value).commit();
	}

	public void saveLong(String key, long value) {
		this.editor.putLong(key, value).commit();
	}

	public void saveFloat(String key, float value) {
		this.editor.putFloat(key, value).commit();
	}

	public void saveBoolean(String key, boolean value) {
		this.editor.putBoolean(key, value).commit();
	}

	public void onSecondaryDialogChoice() {
		saveBoolean(KEY_TERMS_ACCEPTED, true);
	}

	public boolean isModesUnlockedShown() {
		// Reads the flag that onSecondaryDialogChoice sets; false until then.
		return ContextPrefs.instance.prefs.getBoolean(KEY_TERMS_ACCEPTED, false);
	}

	public void setLastAppeal(int cameraType) {
		// The camera type is appended directly to the prefix with no separator, so type 3 uses the
		// prefix followed by "3", a different key form from indexedKey.
		saveBoolean(KEY_TUTORIAL_SEEN_PREFIX + cameraType, true);
	}

	public boolean isUpgradePromptShown(int cameraType) {
		return ContextPrefs.instance.prefs.getBoolean(KEY_TUTORIAL_SEEN_PREFIX + cameraType, false);
	}

	public void onAppealAnswered() {
		// Adds one to the stored count, which starts from 0.
		saveInt(KEY_TUTORIAL_COUNT, getUpgradePromptCount() + 1);
	}

	public int getUpgradePromptCount() {
		return ContextPrefs.instance.prefs.getInt(KEY_TUTORIAL_COUNT, 0);
	}

	// -1 returns the total over all camera types
	public int getCaptureCount(int cameraType) {
		// Camera types other than -1 and 1 to 4 match no case and return 0.
		int count = 0;
		switch (cameraType) {
		case -1:
			// Sum of the four per-type counters: for example 2, 0, 5 and 1 give 8.
			count = prefs.getInt(KEY_CAPTURE_COUNT_1, 0) + prefs.getInt(KEY_CAPTURE_COUNT_2, 0)
					+ prefs.getInt(KEY_CAPTURE_COUNT_3, 0) + prefs.getInt(KEY_CAPTURE_COUNT_4, 0);
			break;
		case 1:
			count = prefs.getInt(KEY_CAPTURE_COUNT_1, 0);
			break;
		case 2:
			count = prefs.getInt(KEY_CAPTURE_COUNT_2, 0);
			break;
		case 3:
			count = prefs.getInt(KEY_CAPTURE_COUNT_3, 0);
			break;
		case 4:
			count = prefs.getInt(KEY_CAPTURE_COUNT_4, 0);
			break;
		}
		return count;
	}

	public void recordSaved(int cameraType) {
		// A type outside 1 to 4 updates no per-type counter, yet the weekday or weekend tally
		// below still grows.
		switch (cameraType) {
		case 1:
			saveInt(KEY_CAPTURE_COUNT_1, getCaptureCount(cameraType) + 1);
			break;
		case 2:
			saveInt(KEY_CAPTURE_COUNT_2, getCaptureCount(cameraType) + 1);
			break;
		case 3:
			saveInt(KEY_CAPTURE_COUNT_3, getCaptureCount(cameraType) + 1);
			break;
		case 4:
			saveInt(KEY_CAPTURE_COUNT_4, getCaptureCount(cameraType) + 1);
			break;
		}
		// The day comes from the default calendar, so the device's time zone decides which tally a
		// late-night capture joins.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		if (day == Calendar.SATURDAY || day == Calendar.SUNDAY)
			incrementWeekendCaptures();
		else
			incrementWeekdayCaptures();
	}

	public int getDiscardCount() {
		return prefs.getInt(KEY_DISCARD_COUNT, 0);
	}

	public void recordDiscarded() {
		saveInt(KEY_DISCARD_COUNT, getDiscardCount() + 1);
	}

	public int getDialogDismissCount() {
		return prefs.getInt(KEY_DIALOG_DISMISS_COUNT, 0);
	}

	public void incrementDialogDismissCount() {
		saveInt(KEY_DIALOG_DISMISS_COUNT, getDialogDismissCount() + 1);
	}

	public int getShareCount() {
		return prefs.getInt(KEY_SHARE_COUNT, 0);
	}

	public void incrementShareCount() {
		saveInt(KEY_SHARE_COUNT, getShareCount() + 1);
	}

	public void addShareCount(int amount) {
		// Adds the given amount in one read and one write, whereas incrementShareCount adds one.
		saveInt(KEY_SHARE_COUNT, getShareCount() + amount);
	}

	public void recordFirstSample() {
		// Overwrites on every call, so the stored date is that of the latest call, in
		// StatsFormatter's yyyy-MM-dd form.
		saveString(KEY_INSTALL_DATE, StatsFormatter.formatDate(new Date()));
	}

	public String getInstallDate() {
		return prefs.getString(KEY_INSTALL_DATE, "");
	}

	public void recordStartup() {
		// Stamps today's date under the last-prompt key, which getLastPromptDate reads back.
		saveString(KEY_LAST_PROMPT_DATE, StatsFormatter.formatDate(new Date()));
	}

	public String getLastPromptDate() {
		return prefs.getString(KEY_LAST_PROMPT_DATE, "");
	}

	public int getWeekendCaptureCount() {
		return prefs.getInt(KEY_WEEKEND_CAPTURES, 0);
	}

	private void incrementWeekendCaptures() {
		// Called only from recordSaved, which picks this tally or the weekday tally by the day of
		// the week.
		saveInt(KEY_WEEKEND_CAPTURES, getWeekendCaptureCount() + 1);
	}

	public int getWeekdayCaptureCount() {
		return prefs.getInt(KEY_WEEKDAY_CAPTURES, 0);
	}

	private void incrementWeekdayCaptures() {
		saveInt(KEY_WEEKDAY_CAPTURES, getWeekdayCaptureCount() + 1);
	}

	public int getVideoCaptureCount() {
		return prefs.getInt(KEY_VIDEO_CAPTURE_COUNT, 0);
	}

	public void incrementVideoCaptureCount() {
		saveInt(KEY_VIDEO_CAPTURE_COUNT, getVideoCaptureCount() + 1);
	}

	public int getDailyActionCount() {
		return prefs.getInt(KEY_DAILY_ACTION_COUNT, 0);
	}

	public void incrementDailyActionCount() {
		saveInt(KEY_DAILY_ACTION_COUNT, getDailyActionCount() + 1);
	}

	public int getDailyTapCount() {
		return prefs.getInt(KEY_DAILY_TAP_COUNT, 0);
	}

	// Reels opened in the viewer, in 2D (daily tap count) and in Cardboard (daily action count)
	public int getViewedSampleCount() {
		return getDailyTapCount() + getDailyActionCount();
	}

	// Power mode is still to come: no sample count unlocks it
	public boolean isPowerModeUnlocked() {
		return false;
	}

	public void incrementDailyTapCount() {
		saveInt(KEY_DAILY_TAP_COUNT, getDailyTapCount() + 1);
	}

	public boolean isTourCompleted() {
		return prefs.getBoolean(KEY_TOUR_COMPLETED, false);
	}

	public void markTourCompleted() {
		saveBoolean(KEY_TOUR_COMPLETED, true);
	}

	public boolean hasNoticeShown() {
		return prefs.getBoolean(KEY_NOTICE_SHOWN, false);
	}

	public void markNoticeShown() {
		saveBoolean(KEY_NOTICE_SHOWN, true);
	}

	public void setNoticeShown(boolean shown) {
		// Unlike markNoticeShown, this can also clear the flag.
		saveBoolean(KEY_NOTICE_SHOWN, shown);
	}

	public boolean isPermissionPromptShown() {
		return prefs.getBoolean(KEY_PERMISSION_PROMPT_SHOWN, false);
	}

	public void markPermissionPromptShown() {
		saveBoolean(KEY_PERMISSION_PROMPT_SHOWN, true);
	}

	public void setPermissionPromptShown(boolean shown) {
		saveBoolean(KEY_PERMISSION_PROMPT_SHOWN, shown);
	}

	public boolean isStoragePromptShown() {
		return prefs.getBoolean(KEY_STORAGE_PROMPT_SHOWN, false);
	}

	public void markStoragePromptShown() {
		saveBoolean(KEY_STORAGE_PROMPT_SHOWN, true);
	}

	public void setStoragePromptShown(boolean shown) {
		saveBoolean(KEY_STORAGE_PROMPT_SHOWN, shown);
	}

	public int getGuideCounter() {
		return prefs.getInt(KEY_GUIDE_COUNTER, 0);
	}

	public void incrementGuideCounter() {
		saveInt(KEY_GUIDE_COUNTER, getGuideCounter() + 1);
	}

	public void resetGuideCounter() {
		// Sets the counter back to 0, so the next increment stores 1.
		saveInt(KEY_GUIDE_COUNTER, 0);
	}

	public int getEscapeCount() {
		return prefs.getInt(KEY_ESCAPE_COUNT, 0);
	}

	public void incrementEscapeCount() {
		saveInt(KEY_ESCAPE_COUNT, getEscapeCount() + 1);
	}
}
