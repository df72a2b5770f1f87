package com.galrovel.drig3d.camera;

/**
 * Convenience class for debugging labels.
 */
@SuppressWarnings("ALL")
public class DebugLabels {

	public static final String  CAPTURE = "capture",
								DISCARD = "discard",
								COUNTER = "counter",
								HELP = "help",
								COMPLEX = "complex",
								SHARING = "sharing",
								SAMPLE = "sample",
								DELETE = "delete",
								VIEWING = "viewing",
								IMPORT = "import",
								IAB = "iab",
								UI = "ui",
								PERFORMANCE = "performance",
	                            DEBUG = "debug";

	/**
	 * Given mode id, return its debug name.
	 * @param mode the id of the mode
	 * @return its debug name
	 */
	public static String modeName(int mode) {
		String result;
		switch(mode) {
			case 2: result = "model mode"; break;
			case 3: result = "selfie mode"; break;
			case 1: result = "scene mode"; break;
			case 4: result = "power mode"; break;
			default: result = "unknown mode (X)"; break;
		}
		return result;
	}

	/**
	 * Context-based warning codes.
	 * @param warning the code of the warning, specific to some context
	 * @return readable warning name
	 */
	public static String warningName(int warning) {
		String result;
		switch(warning) {
			case 0: result = "UI"; break;
			case 2: result = "BLUETOOTH"; break;
			case 3: result = "JERK"; break;
			case 30: result = "TOO_FAST"; break;
			case 4: result = "WRONG_DIRECTION_1"; break;
			case 41: result = "WRONG_DIRECTION_2"; break;
			case 6: result = "FULL_CIRCLE"; break;
			case 8:
				result = "SESSION_INTERRUPTED_OR_EXCEPTION"; break;

			case 1: result = "ROCKER"; break;
			case 43: result = "CANNOT_DETERMINE_DIRECTION"; break;
			case 31: result = "TILTED_TOO_MUCH"; break;
			case 32: result = "INCLINED_TOO_MUCH"; break;
			case 5: result = "ACTIVITY_PAUSED"; break;
			case 7: result = "ENFORCEMENT"; break;
			default: result = "unknown mode (X)"; break;
		}
		return result;
	}
}
