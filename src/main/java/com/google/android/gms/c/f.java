/*
 * Declares an interface whose methods all take a u client first: five deprecated overloads of a,
 * four returning ab and one returning g, plus b and c, which take an a_2 request and return ab.
 */
package com.google.android.gms.c;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ab;
import com.google.android.gms.common.api.u;

import java.util.List;

public interface f {
    @Deprecated
    g a(u client, a_2 request);

    @Deprecated
    ab a(u client, Activity activity, Intent intent);

    @Deprecated
    ab a(u client, Activity activity, Intent intent, String label, Uri secondUri, List list);

    @Deprecated
    ab a(u client, Activity activity, Uri uri);

    @Deprecated
    ab a(u client, Activity activity, Uri uri, String label, Uri secondUri, List list);

    ab b(u client, a_2 request);

    ab c(u client, a_2 request);
}
