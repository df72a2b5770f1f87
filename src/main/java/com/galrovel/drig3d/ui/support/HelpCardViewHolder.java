/*
 * Holds the inflated help_card root so HelpCardAdapter can look up its title and content
 * placeholder while binding.
 */
package com.galrovel.drig3d.ui.support;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

public class HelpCardViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;

    public HelpCardViewHolder(LinearLayout container) {
        super(container);
        this.container = container;
    }
}
