/*
 * Holds five int constants, one theme and four wallet fragment style entries; as static final
 * primitives, they are inlined into code that reads them.
 */
package com.google.android.gms.c;

public final class q {
    public static final int Theme_IAPTheme = 2131755217;
    public static final int WalletFragmentDefaultButtonTextAppearance = 2131755225;
    public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 2131755226;
    public static final int WalletFragmentDefaultDetailsTextAppearance = 2131755227;
    public static final int WalletFragmentDefaultStyle = 2131755228;
}
