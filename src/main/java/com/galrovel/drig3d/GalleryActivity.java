/*
 * Shows the items of ThumbnailManager.instance.thumbnails in a grid, lets the user select several
 * for deletion or sharing through a contextual action mode, and manages banner and interstitial
 * ads and purchase thank-you prompts. onCreate sizes the columns and binds the adapter,
 * onPostCreate creates storage, installs click listeners and starts the first async load, and
 * onResume reloads when ThumbnailManager raises isLoaded. Three broadcast receivers are registered
 * in onResume and unregistered in onPause, so gallery broadcasts reach this screen only between
 * those calls. Ad and prompt decisions read VendingHelper's entitlements and static fields of
 * AdConfig, so that state outlives this activity instance.
 */
package com.galrovel.drig3d;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBarActivity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.galrovel.drig3d.billing.PurchaseFlow;
import com.galrovel.drig3d.billing.VendingHelper;
import com.galrovel.drig3d.camera.AdConfig;
import com.galrovel.drig3d.camera.ContextPrefs;
import com.galrovel.drig3d.capture.GifQueue;
import com.galrovel.drig3d.capture.Thumbnail;
import com.galrovel.drig3d.capture.ThumbnailManager;
import com.galrovel.drig3d.samples.SampleManager;
import com.galrovel.drig3d.storage.StorageManager;
import com.galrovel.drig3d.ui.support.DialogFactory;
import com.galrovel.drig3d.ui.support.GalleryAdapter;
import com.galrovel.drig3d.ui.support.ThankYouDialog;
import com.galrovel.drig3d.ui.support.UpgradeDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends ActionBarActivity implements AbsListView.MultiChoiceModeListener {
    private static final String TAG = "GalleryActivity";
    GridView gridView;
    GalleryAdapter adapter;
    StorageManager storage;
    Handler handler;
    InterstitialAd interstitialAd;
    AdView adView;
    /**
     * The receivers are built once per activity and kept in fields so the same instances
     * registered in onResume can be unregistered in onPause.
     */
    RefreshGalleryReceiver refreshReceiver = new RefreshGalleryReceiver(this);
    ReloadGalleryReceiver downloadSuccessReceiver = new ReloadGalleryReceiver(this);
    DownloadFailedReceiver downloadFailedReceiver = new DownloadFailedReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        overridePendingTransition(R.anim.edited_abc_slide_in_right, R.anim.edited_abc_slide_out_left);
        GifQueue.getInstance().removeFinished();
        // Called for its side effect; the result is dropped and ThumbnailManager.instance is read
        // directly when the adapter is built.
        ThumbnailManager.getInstance(getApplicationContext());

        gridView = (GridView) findViewById(R.id.gridView);
        handler = new Handler();
        // setup GridView parameters
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        float density = getResources().getDisplayMetrics().density;
        int columnWidth = 0;
        // Column width is (screen width − density × (columns − 1)) / columns, truncated: portrait
        // uses 3 columns, so 1080 px at density 3 gives (1080 − 6) / 3 = 358; landscape uses 5, so
        // 1920 px at density 3 gives (1920 − 12) / 5 = 381.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            columnWidth = (int) ((screenWidth - (2 * density)) / 3.0);
            gridView.setColumnWidth(columnWidth);
        } else {
            columnWidth = (int) ((screenWidth - (4 * density)) / 5.0);
            gridView.setColumnWidth(columnWidth);
        }

        // columnWidth is passed for both size arguments, and the handler created above is shared
        // with the adapter.
        adapter = new GalleryAdapter(this, 0,
                ThumbnailManager.instance.thumbnails, columnWidth, columnWidth, handler);
        gridView.setAdapter(adapter);
        // In multiple-modal mode, selecting items starts a contextual action mode whose callbacks
        // are the MultiChoiceModeListener methods below.
        gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        gridView.setMultiChoiceModeListener(this);
        gridView.setEmptyView(findViewById(R.id.empty_gridview_text));
        setupAds();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // storage is first set here, after onCreate, and deleteSelected passes it to
        // Thumbnail.deleteFiles.
        storage = new StorageManager(this);
        gridView.setOnItemClickListener(new GalleryItemClickListener(this));
        gridView.setOnItemLongClickListener(new GalleryItemLongClickListener(this));
        // First load; onResume only reloads when ThumbnailManager has set isLoaded.
        loadItems();
        SampleManager.getInstance(getApplicationContext(), (Main) getApplication()).refreshIfStale();
        ((Main) getApplication()).sendScreenView("Gallery");
        // The empty-grid text waits 1500 ms before fading to full opacity.
        findViewById(R.id.empty_gridview_text).animate().setStartDelay(1500).alpha(1f);
        ContextPrefs.getInstance(getApplicationContext()).setNewSample(false);

    }

    private void showRatingPrompt() {
        if (ContextPrefs.instance == null)
            return;
        // The survey appears only when no response is stored and the capture count is at least 6:
        // a count of 5 shows nothing, while 6 or more shows the dialog on every resume until
        // hasSurveyResponse() returns true.
        int captureCount = ContextPrefs.instance.getCaptureCount(-1);
        if (!ContextPrefs.instance.hasSurveyResponse() && captureCount >= 6) {
            SurveySkipListener neutral = new SurveySkipListener(this);
            SurveyALotListener morePos = new SurveyALotListener(this);
            SurveyNotMuchListener lessPos = new SurveyNotMuchListener(this);
            AlertDialog.Builder builder = DialogFactory.createSurveyDialog(this, morePos, lessPos, neutral);
            builder.create().show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Runs on every resume; when ads are allowed it replaces interstitialAd with a freshly
        // requested one.
        loadInterstitialAd();
        // isLoaded works as a one-shot flag: it triggers a reload and is reset, so the next resume
        // does not reload again unless it is set anew.
        if (ThumbnailManager.getInstance(getApplicationContext()).isLoaded) {
            loadItems();
            ThumbnailManager.instance.isLoaded = false;
        }
        // After a purchase, setupAds runs again; it only strips ads when hasAnyEntitlement() is
        // true.
        if (VendingHelper.getInstance().purchased) {
            setupAds();
        }

        IntentFilter refreshGalleryFilter = new IntentFilter("com.galrovel.drig3d.REFRESH_GALLERY");
        registerReceiver(refreshReceiver, refreshGalleryFilter);

        IntentFilter downloadSuccessFilter = new IntentFilter("com.galrovel.drig3d.DOWNLOAD_SUCCESSFUL");
        registerReceiver(downloadSuccessReceiver, downloadSuccessFilter);

        IntentFilter downloadFailedFilter = new IntentFilter("com.galrovel.drig3d.DOWNLOAD_FAILED");
        registerReceiver(downloadFailedReceiver, downloadFailedFilter);
        showRatingPrompt();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        showPurchaseDialog();
    }

    private void showPurchaseDialog() {
        // At most one thank-you dialog is shown while all three AdConfig flags are false; once any
        // branch sets its flag, no prompt appears while that flag stays true. Branches are tried
        // in the order supporter, paid tier, then any entitlement with ads not yet disabled, and
        // only when VendingHelper exists and its enabled field is false.
        if (!AdConfig.noAdsPromptShown && !AdConfig.premiumPromptShown && !AdConfig.supporterPromptShown) {
            if (VendingHelper.getInstance() != null && !VendingHelper.getInstance().enabled) {
                if (VendingHelper.getInstance().isSupporter()) {
                    // Supporter and premium prompts are also skipped when ContextPrefs reports
                    // them as already shown.
                    if (ContextPrefs.instance.isSupportShown())
                        return;
                    AdConfig.supporterPromptShown = true;
                    ThankYouDialog dialog = new ThankYouDialog();
                    Bundle args = new Bundle();
                    args.putString("forProduct", "supporter");
                    dialog.setArguments(args);
                    dialog.show(getFragmentManager(), "dialog");
                    ContextPrefs.instance.setZoomLimit(118);
                } else if (VendingHelper.getInstance().hasPaidTier()) {
                    if (ContextPrefs.instance.isPromoShown())
                        return;
                    AdConfig.premiumPromptShown = true;
                    ThankYouDialog dialog = new ThankYouDialog();
                    Bundle args = new Bundle();
                    args.putString("forProduct", "premium");
                    dialog.setArguments(args);
                    dialog.show(getFragmentManager(), "dialog");
                    ContextPrefs.instance.setZoomLimit(118);
                } else if (VendingHelper.getInstance().hasAnyEntitlement() && !ContextPrefs.instance.isAdsDisabled()) {
                    AdConfig.noAdsPromptShown = true;
                    ThankYouDialog dialog = new ThankYouDialog();
                    Bundle args = new Bundle();
                    args.putString("forProduct", "noads");
                    dialog.setArguments(args);
                    dialog.show(getFragmentManager(), "dialog");
                    ContextPrefs.instance.setZoomLimit(118);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must unregister exactly the three receivers registered in onResume, since unregistering
        // a receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(refreshReceiver);
        unregisterReceiver(downloadSuccessReceiver);
        unregisterReceiver(downloadFailedReceiver);
        if (adView != null) {
            adView.pause();
        }
    }

    // ////////////////////////////////// ACTION BAR MENU
    public void openSettings() {
        startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
        ((Main) getApplication()).sendEvent("ui", "settings", "galleryMenu", new Long(1));
    }

    public void refreshGallery() {
        loadItems();
        ((Main) getApplication()).sendEvent("ui", "refresh", "galleryRefresh", new Long(1));
    }

    // ////////////////////////////////// LOAD ITEMS

    final void loadItems() {
        ThumbnailManager.instance.refreshAsync(new GalleryPostRunnable(this));
    }

    // ////////////////////////////////// IN APP PROCESSING
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Purchase results are offered to flow.helper first; the result goes to super only when
        // there is no helper or it does not handle the result.
        PurchaseFlow flow = VendingHelper.getInstance().skuDetails;
        if (flow.helper == null || !flow.helper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // ////////////////////////////////// ACTION BAR
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gallery, menu);
        // Any entitlement moves the upgrade item off the bar into the overflow. A paid tier hides it
        // entirely.
        if (VendingHelper.getInstance().hasAnyEntitlement()) {
            menu.findItem(R.id.action_upgrade).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        if (VendingHelper.getInstance().hasPaidTier()) {
            menu.findItem(R.id.action_upgrade).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true so every recognised item counts as handled; unknown ids fall through to
        // super.
        boolean handled = true;
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            openSettings();
        } else if (id == R.id.action_refresh) {
            refreshGallery();
        } else if (id == R.id.action_help) {
            startActivity(new Intent(getApplicationContext(), HelpActivity.class));
        } else if (id == R.id.action_upgrade) {
            UpgradeDialog dialog = new UpgradeDialog();
            dialog.show(getFragmentManager(), "dialog");
        } else if (id == R.id.action_about) {
            // The same dialog class serves About, switched by the forAboutUs argument.
            UpgradeDialog dialog = new UpgradeDialog();
            Bundle args = new Bundle();
            args.putBoolean("forAboutUs", true);
            dialog.setArguments(args);
            dialog.show(getFragmentManager(), "dialog");
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    // ////////////////////////////////// CONTEXT ACTION MENU
    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        getMenuInflater().inflate(R.menu.context_action_menu_gallery, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework this call did not change the menu.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.gallery_context_menu_action_delete:
                // Deletion waits for confirmation: Yes and No each get a listener holding the
                // action mode, while Cancel has none and only closes the dialog.
                ConfirmEnableActionListener posListener = new ConfirmEnableActionListener(this, mode);
                ConfirmDisableActionListener negListener = new ConfirmDisableActionListener(this, mode);
                new AlertDialog.Builder(this)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.dialog_delete_message)
                        .setNegativeButton("No", negListener)
                        .setNeutralButton("Cancel", null)
                        .setPositiveButton("Yes", posListener)
                        .show();
                break;
            case R.id.gallery_context_menu_action_share:
                ArrayList<Uri> fileList = new ArrayList<Uri>();
                int count = adapter.getCount();
                // Scans every adapter position against the checked set, so shared files keep grid
                // order; for example, checking positions 4 and then 1 yields the Uris for 1 then
                // 4.
                for (int i = 0; i < count; i++) {
                    if (gridView.getCheckedItemPositions().get(i)) {
                        Thumbnail t = (Thumbnail) adapter.getItem(i);
                        File file = new File(t.filePath);
                        // FileProvider turns the file into a content Uri under this authority,
                        // which must match a provider declared in the manifest.
                        fileList.add(FileProvider.getUriForFile(getApplicationContext(), "com.galrovel.drig3d", file));
                    }
                }

                Intent intent = null;

                // Several files go out as one ACTION_SEND_MULTIPLE with a Uri list; exactly one
                // file uses ACTION_SEND with a single stream extra.
                if (fileList.size() > 1) {
                    intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileList);
                } else {
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, fileList.get(0));
                }

                // prefs
                if (ContextPrefs.instance != null) {
                    ContextPrefs.instance.addShareCount(fileList.size());
                }

                ((Main) getApplication()).sendEvent("sharing", "shared", "gallery", new Long(fileList.size()));

                intent.setType("application/d3d");
                // Grants the receiving app read access to the content Uris; setFlags replaces any
                // flags set before.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Share using"));
                mode.finish();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Deletes the files for every checked position using the deleteGif flag, but neither refreshes
     * the adapter nor ends the action mode. For example, two checked samples and three other items
     * send two sample events and one delete event with value 3, and call
     * incrementDialogDismissCount three times.
     */
    final void deleteSelected(boolean deleteGif) {
        int count = adapter.getCount();
        int otherCount = 0;
        int sampleCount = 0;

        for (int i = 0; i < count; i++) {
            if (gridView.getCheckedItemPositions().get(i)) {
                Thumbnail t = (Thumbnail) adapter.getItem(i);
                t.deleteFiles(storage, deleteGif, getApplicationContext());
                // Sample items are reported one event per file: value 1 when viewable, 0
                // otherwise. Other items are counted and reported once, after the loop.
                if (t.isSample) {
                    sampleCount++;
                    if (t.isViewable) {
                        ((Main) getApplication()).sendEvent("sample", "deleted", t.fileName, new Long(1));
                    } else {
                        ((Main) getApplication()).sendEvent("sample", "deleted", t.fileName, new Long(0));
                    }
                } else {
                    otherCount++;
                    if (ContextPrefs.instance != null) {
                        ContextPrefs.instance.incrementDialogDismissCount();
                    }
                }
            }
        }

        if (otherCount > 0) {
            ((Main) getApplication()).sendEvent("delete", "deleted", "gallery", new Long(otherCount));
        }

    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }

    // ////////////////////////////////// ADS
    @Override
    protected void onDestroy() {
        // The ad container is detached from its parent and the ad view destroyed before
        // super.onDestroy.
        if (adView != null) {
            adView.pause();
            View adContainer = findViewById(R.id.adContainer);
            if (adContainer != null) {
                ViewGroup vg = (ViewGroup) adContainer.getParent();
                vg.removeView(adContainer);
            }
            adView.destroy();
        }
        super.onDestroy();
    }

    private void setupAds() {
        // With any entitlement the options menu is invalidated, so onCreateOptionsMenu runs again
        // and demotes or hides the upgrade item, and the interstitial reference is dropped.
        if (VendingHelper.getInstance().hasAnyEntitlement()) {
            invalidateOptionsMenu();
            interstitialAd = null;
        }
        loadBannerAd();
    }

    private void loadBannerAd() {
        // With any entitlement the banner container is removed and the method returns; a second
        // call finds no container and returns at once.
        if (VendingHelper.getInstance() != null) {
            if (VendingHelper.getInstance().hasAnyEntitlement()) {
                View adContainer = findViewById(R.id.adContainer);
                if (adContainer != null) {
                    ViewGroup vg = (ViewGroup) adContainer.getParent();
                    vg.removeView(adContainer);
                }
                return;
            }
        }
        // The banner is requested only once per activity: after adView is set, later calls skip
        // loading, and loadInterstitialAd runs even when the layout has no ad view.
        if (adView == null) {
            adView = (AdView) findViewById(R.id.gallery_adView);

            if (adView != null) {
                AdRequest.Builder builder = new AdRequest.Builder();
                if (AdConfig.testAdsEnabled) {
                    builder = builder.addTestDevice(AdConfig.testDeviceId);
                }

                AdRequest adRequest = builder.build();
                adView.loadAd(adRequest);
            }
            loadInterstitialAd();
        }
    }

    private void loadInterstitialAd() {
        if (VendingHelper.getInstance() != null) {
            if (!VendingHelper.getInstance().hasAnyEntitlement()) {
                // Each allowed call builds a new InterstitialAd with this activity's listener and
                // unit id, replacing any earlier one.
                if (AdConfig.shouldShowInterstitial()) {
                    interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdListener(new GalleryAdListener(this));
                    interstitialAd.setAdUnitId(getResources().getString(R.string.ads_gallery_interstitial_unit_id));
                    AdRequest.Builder builder = new AdRequest.Builder();
                    if (AdConfig.testAdsEnabled) {
                        builder = builder.addTestDevice(AdConfig.testDeviceId);
                    }
                    AdRequest adRequest = builder.build();
                    interstitialAd.loadAd(adRequest);
                }
            }
        }
    }

    final void showInterstitialAd() {
        // Shows a loaded ad only while AdConfig still allows it, then records the time from
        // SystemClock.uptimeMillis, which excludes deep sleep.
        if (interstitialAd != null && interstitialAd.isLoaded() && AdConfig.shouldShowInterstitial()) {
            interstitialAd.show();
            AdConfig.lastInterstitialTime = SystemClock.uptimeMillis();
        }
    }
}
