/*
 * A RecyclerView adapter with one card per entry in layoutIds. Each card inflates the shared
 * help_card shell and fills its placeholder with that entry's layout, titled through HelpActivity.
 * For the three upgrade layouts, it puts prices from VendingHelper's sku details into the text. It
 * then either marks the buy button "Availed" or wires it to this adapter's onClick. onClick maps
 * the button id to a SKU string and hands it to the PurchaseListener.
 */
package com.galrovel.drig3d.ui.support;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovel.drig3d.HelpActivity;
import com.galrovel.drig3d.R;
import com.galrovel.drig3d.billing.PurchaseFlow;
import com.galrovel.drig3d.billing.VendingHelper;

public class HelpCardAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Must not be null, because getItemCount reads its length. Position i shows layoutIds[i].
     */
    private int[] layoutIds = null;
    /**
     * Set by onClick from the clicked button's id. Only the three buy buttons get this listener,
     * so each click sets it.
     */
    String selectedSku = null;
    Context context;
    PurchaseListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored: every card uses the same shell, and the content varies only at
        // bind time.
        return inflateHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        bindHelpCard((HelpCardViewHolder)viewHolder, index);
    }

    public HelpCardAdapter(int[] layoutIds, Context context, PurchaseListener listener) {
        this.layoutIds = layoutIds;
        this.context = context;
        this.listener = listener;
    }


    public HelpCardViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_card, parent, false);
        return new HelpCardViewHolder((LinearLayout)v);
    }

    public void bindHelpCard(HelpCardViewHolder viewHolder, int index) {
        FrameLayout contentPlaceholder = (FrameLayout) viewHolder.container.findViewById(R.id.contentPlaceHolder);
        // -1 means no content layout; the card is then left as its shell.
        int layoutId = -1;
        if (layoutIds != null && layoutIds.length > 0) {
            layoutId = layoutIds[index];
        }

        if (layoutId != -1) {
            // With attachToRoot true the returned view is the placeholder, so later lookups search
            // everything the placeholder holds; a recycled card's old content goes first.
            contentPlaceholder.removeAllViews();
            View content = LayoutInflater.from(context).inflate(layoutId, contentPlaceholder, true);
            TextView cardTitle = ((TextView)viewHolder.container.findViewById(R.id.helpCardTitle));
            if (cardTitle != null) {
                cardTitle.setText(HelpActivity.getHelpTitle(layoutId));
            }

            // Without loaded sku details, the upgrade cards show their layout text as is, and the
            // buy buttons get no click listener.
            PurchaseFlow skuDetails = VendingHelper.getInstance().skuDetails;
            if (skuDetails != null) {
                if (layoutId == R.layout.help_content_upgrade_noads) {
                    if (skuDetails.noAdsPrice != null && !skuDetails.noAdsPrice.equals("")) {
                        TextView priceText = (TextView)content.findViewById(R.id.noAdsPriceTextview);
                        // String.replace is literal, not a regex. A layout text of "Only $1 a
                        // year" with noAdsPrice "0.99 EUR" becomes "Only 0.99 EUR a year". The
                        // cast requires the text to be a plain String.
                        priceText.setText(((String)priceText.getText()).replace("$1", skuDetails.noAdsPrice));
                    }
                    Button purchaseButton = (Button) content.findViewById(R.id.buyNoAdsSubButton);
                    // An owned tier replaces the button with green "Availed" text on no
                    // background, and no listener is attached, so it can't start a purchase.
                    if (VendingHelper.getInstance().hasAnyEntitlement()) {
                        purchaseButton.setBackground(null);
                        purchaseButton.setText("Availed");
                        purchaseButton.setTextColor(context.getResources().getColor(R.color.drig3d_brought_green));
                    } else {
                        purchaseButton.setOnClickListener(this);
                    }
                }
                if (layoutId == R.layout.help_content_upgrade_premium) {
                    if (skuDetails.premiumPrice != null && !skuDetails.premiumPrice.equals("")) {
                        TextView priceText = (TextView)content.findViewById(R.id.premiumPriceTextview);
                        // The premium layout's placeholder token is "$1.5", so the price string
                        // must match that exact text in the layout.
                        priceText.setText(((String)priceText.getText()).replace("$1.5", skuDetails.premiumPrice));
                    }
                    Button purchaseButton = (Button) content.findViewById(R.id.buyPremiumPackButton);
                    // The premium card checks hasPaidTier, unlike the no-ads card, which checks
                    // hasAnyEntitlement.
                    if (VendingHelper.getInstance().hasPaidTier()) {
                        purchaseButton.setBackground(null);
                        purchaseButton.setText("Availed");
                        purchaseButton.setTextColor(context.getResources().getColor(R.color.drig3d_brought_green));
                    } else {
                        purchaseButton.setOnClickListener(this);
                    }
                }
                if (layoutId == R.layout.help_content_upgrade_supporter) {
                    if (skuDetails.supporterPrice != null && !skuDetails.supporterPrice.equals("")) {
                        TextView priceText = (TextView)content.findViewById(R.id.supporterPriceTextview);
                        // The supporter layout uses "$10" as its token.
                        priceText.setText(((String)priceText.getText()).replace("$10", skuDetails.supporterPrice));
                    }
                    Button purchaseButton = (Button) content.findViewById(R.id.buySupporterPackButton);
                    if (VendingHelper.getInstance().isSupporter()) {
                        purchaseButton.setBackground(null);
                        purchaseButton.setText("Availed");
                        purchaseButton.setTextColor(context.getResources().getColor(R.color.drig3d_brought_green));
                    } else {
                        purchaseButton.setOnClickListener(this);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return layoutIds.length;
    }

    @Override
    public void onClick(View view) {

        // The button ids are distinct, so at most one branch matches.
        if (view.getId() == R.id.buyNoAdsSubButton) {
            selectedSku = "no_ads_annual";
        }

        if (view.getId() == R.id.buyPremiumPackButton) {
            selectedSku = "premium_o1";
        }

        if (view.getId() == R.id.buySupporterPackButton) {
            selectedSku = "supporter_o1";
        }

        // Without a listener, the click only records selectedSku.
        if (listener != null) {
            listener.onPurchaseSelected(selectedSku);
        }
    }

}
