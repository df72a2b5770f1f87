/*
 * Menu resource keys, type byte 0x11, that a MenuInflater expands; entries run 0 to 5, so
 * viewer_menu_del at 0x7f110005 is the sixth.
 */
package com.galrovel.drig3d;

public final class MenuIdentifiers {

	public static final int context_action_menu_gallery = 0x7f110000;

	public static final int global = 0x7f110001;

	public static final int help = 0x7f110002;

	public static final int menu_drig3d = 0x7f110003;

	public static final int menu_gallery = 0x7f110004;

	public static final int viewer_menu_del = 0x7f110005;
}
