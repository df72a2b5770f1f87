/*
 * Subclass of AppPreferences that adds only a constructor passing the context through.
 */
package com.galrovel.drig3d.camera;

import android.content.Context;

public class ContextPrefs extends AppPreferences {
    protected ContextPrefs(Context ctx) {
        super(ctx);
    }
}
