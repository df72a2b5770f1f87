/*
 * Shows the app's help as a drawer of twelve sections, each drawn as a list of layout cards in a
 * RecyclerView. initHelpData fills the parallel sectionTitles and helpLayouts arrays. onCreate
 * picks the starting section from an optional "helpName" extra, and each drawer selection swaps in
 * a new HelpCardAdapter for that section's layouts. The activity is also the adapter's
 * PurchaseListener: a chosen purchase key is kept while a Google account picker runs, and the
 * picker's result for request 1001 starts the purchase through VendingHelper with that key and the
 * picked account name.
 */
package com.galrovel.drig3d;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.galrovel.drig3d.billing.VendingHelper;
import com.galrovel.drig3d.camera.ContextPrefs;
import com.galrovel.drig3d.camera.StatsFormatter;
import com.galrovel.drig3d.ui.support.HelpCardAdapter;
import com.galrovel.drig3d.ui.support.PurchaseListener;
import com.google.android.gms.common.AccountPicker;

public class HelpActivity extends ActionBarActivity implements NavigationDrawerCallbacks, PurchaseListener{
    private static final String TAG = "HelpActivity";
    private NavigationDrawerFragment navigationDrawer;
    private CharSequence titleText;

    private RecyclerView helpRecycler;
    private RecyclerView.Adapter helpAdapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * sectionTitles[i] and helpLayouts[i] describe the same section. The index is the drawer
     * position, and onNavigationDrawerItemSelected uses it unchanged.
     */
    private int[][] helpLayouts;

    /**
     * Both are set from the intent extra in onCreate: sectionTitle gets the text before the first
     * '>', and helpName gets the text after it, or null when there is no '>'.
     */
    String helpName,sectionTitle;

    private String[] sectionTitles = null;

    /**
     * Index of the section shown at start. It stays 0 when there is no extra and is handed to the
     * drawer in onPostCreate.
     */
    int currentIndex = 0;

    public void initHelpData(){
        // The arrays are built only while either one is null, so a second call keeps the existing
        // ones. Titles come from string resources and so follow the device language; onCreate
        // matches the extra against these localized strings.
        if(sectionTitles==null || helpLayouts==null)
        {
            sectionTitles = new String[12];
            helpLayouts = new int[12][];


            sectionTitles[0]=getString(R.string.help_title_popular_attractions);
            helpLayouts[0]=new int[1];
            helpLayouts[0][0]=R.layout.help_content_popular_attractions;


            sectionTitles[1]=getString(R.string.help_title_how_it_works);
            helpLayouts[1]=new int[1];
            helpLayouts[1][0]=R.layout.help_content_how_it_works;

            sectionTitles[2]=getString(R.string.help_title_shooting_scene);
            helpLayouts[2]=new int[2];
            helpLayouts[2][0]=R.layout.help_content_scene;
            // The FAQ layout is shared: sections 2, 3, 4 and 11 each end with help_content_faq as
            // their last card.
            helpLayouts[2][1]=R.layout.help_content_faq;

            sectionTitles[3]=getString(R.string.help_title_shooting_model);
            helpLayouts[3]=new int[2];
            helpLayouts[3][0]=R.layout.help_content_model;
            helpLayouts[3][1]=R.layout.help_content_faq;

            sectionTitles[4]=getString(R.string.help_title_shooting_selfie);
            helpLayouts[4]=new int[2];
            helpLayouts[4][0]=R.layout.help_content_selfie;
            helpLayouts[4][1]=R.layout.help_content_faq;

            sectionTitles[5]=getString(R.string.help_title_shooting_power);
            helpLayouts[5]=new int[1];
            helpLayouts[5][0]=R.layout.help_content_power;

            sectionTitles[6]=getString(R.string.help_title_general_dos_donts);
            helpLayouts[6]=new int[1];
            helpLayouts[6][0]=R.layout.help_content_general_dos_donts;

            sectionTitles[7]=getString(R.string.help_title_iconsAndFeatures);
            helpLayouts[7]=new int[1];
            helpLayouts[7][0]=R.layout.help_content_shoothing_icons;

            sectionTitles[8]=getString(R.string.help_title_sharing);
            helpLayouts[8]=new int[2];
            helpLayouts[8][0]=R.layout.help_content_sharing_reels;
            helpLayouts[8][1]=R.layout.help_content_sharing_gifs;

            sectionTitles[9]=getString(R.string.help_title_tips);
            helpLayouts[9]=new int[1];
            helpLayouts[9][0]=R.layout.help_content_shooting_tips;

            sectionTitles[10]=getString(R.string.help_title_premium);
            // The premium section is the only one with four cards, and the adapter receives them
            // in this order.
            helpLayouts[10]=new int[4];
            helpLayouts[10][0]=R.layout.help_content_upgrade_noads;
            helpLayouts[10][1]=R.layout.help_content_upgrade_premium;
            helpLayouts[10][2]=R.layout.help_content_upgrade_supporter;
            helpLayouts[10][3]=R.layout.help_content_upgrade_fine_print;


            sectionTitles[11]=getString(R.string.help_title_get_in_touch);
            helpLayouts[11]=new int[2];
            helpLayouts[11][0]=R.layout.help_content_getting_in_touch;
            helpLayouts[11][1]=R.layout.help_content_faq;
        }


    }

    /**
     * Maps a layout id to a fixed English card title that does not depend on the string resources
     * used for section titles. Any id not listed falls back to "Help". A layout shared by several
     * sections, such as help_content_faq, gets the same title in each of them.
     */
    public static String getHelpTitle(int layoutId){

        String helpTitle = "Help";
        switch (layoutId)
        {
            case R.layout.help_content_popular_attractions:
                helpTitle="6 Things You Must Try";
                break;
            case R.layout.help_content_how_it_works:
                helpTitle="How it works - basics";
                break;
            case R.layout.help_content_scene:
                helpTitle="Shooting in Scene mode";
                break;
            case R.layout.help_content_model:
                helpTitle="Shooting in Model mode";
                break;
            case R.layout.help_content_selfie:
                helpTitle="Shooting in Selfie mode";
                break;
            case R.layout.help_content_power:
                helpTitle="Shooting in Power mode";
                break;
            case R.layout.help_content_general_dos_donts:
                helpTitle="Dos and Don'ts";
                break;
            case R.layout.help_content_shoothing_icons:
                helpTitle="Shooting screen icons";
                break;
            case R.layout.help_content_sharing_reels:
                helpTitle="Share 3D reels";
                break;
            case R.layout.help_content_sharing_gifs:
                helpTitle="Share Gif";
                break;
            case R.layout.help_content_shooting_tips:
                helpTitle="Shooting tips";
                break;
            case R.layout.help_content_upgrade_premium:
                helpTitle="Premium";
                break;
            case R.layout.help_content_upgrade_noads:
                helpTitle="Go Ad Free";
                break;
            case R.layout.help_content_upgrade_supporter:
                helpTitle="Supporter";
                break;
            case R.layout.help_content_upgrade_fine_print:
                helpTitle="Important notes:";
                break;
            case R.layout.help_content_faq:
                helpTitle="Checkout FAQ";
                break;
            case R.layout.help_content_getting_in_touch:
                helpTitle="Contact us";
                break;
        }
        return  helpTitle;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        initHelpData();

        Intent intent = getIntent();
        if(intent!=null){
            String intentHelpPage = intent.getStringExtra("helpName");
            if (intentHelpPage!=null) {

                // format: "<section title>" or "<section title>><page name>"
                int separatorIndex = intentHelpPage.indexOf('>');
                if(separatorIndex==-1)
                {
                    sectionTitle=intentHelpPage;
                    helpName = null;
                }
                else
                {
                    // The split happens at the first '>' only, so an extra "tips>a>b" gives
                    // sectionTitle "tips" and helpName "a>b".
                    sectionTitle=intentHelpPage.substring(0, separatorIndex);
                    helpName = intentHelpPage.substring(separatorIndex + 1);
                }
                // Starting at -1 lets a missed match be told apart from a match on section 0.
                currentIndex=-1;
                for (int i = 0; i < sectionTitles.length; i++) {
                    // Both sides are lower-cased, so "TIPS" and "Tips" find the same section. The
                    // first equal title wins.
                    if(sectionTitles[i].toLowerCase().equals(sectionTitle.toLowerCase()))
                    {
                        currentIndex=i;
                        break;
                    }
                }

                // A title that matches no section falls back to the first section, so
                // helpLayouts[currentIndex] below gets a valid index.
                if(currentIndex==-1)   currentIndex=0;

            }

        }

        // The drawer fragment is declared in activity_help, so it exists once setContentView has
        // run. setUp ties it to the DrawerLayout.
        navigationDrawer = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        titleText = getTitle();

        navigationDrawer.setUp(R.id.navigation_drawer, (DrawerLayout)findViewById(R.id.drawer_layout));


        helpRecycler=(RecyclerView)findViewById(R.id.recycleViewer);
        helpRecycler.setHasFixedSize(true);
        layoutManager  = new LinearLayoutManager(this);
        helpRecycler.setLayoutManager(layoutManager);


        // The activity is passed both as the Context and as the PurchaseListener, so purchase
        // choices on the cards come back to onPurchaseSelected here.
        helpAdapter = new HelpCardAdapter(helpLayouts[currentIndex],this,this);
        helpRecycler.setAdapter(helpAdapter);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This runs after onCreate, so the drawer gets the finished titles and highlights the
        // section chosen from the extra.
        navigationDrawer.setListItems(sectionTitles,currentIndex);

        Main app = (Main) getApplication();
        app.sendScreenView("HelpActivity");

        // ContextPrefs.instance is a static field that may not be set; the counter changes only
        // when it is.
        if(ContextPrefs.instance!=null)
            ContextPrefs.instance.incrementVideoCaptureCount();

    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {

        // position indexes helpLayouts as it is, so it must lie in 0..11, matching the titles
        // handed to the drawer. While initHelpData has not run, a selection changes nothing.
        if(helpLayouts!=null){
            // Each selection builds a fresh adapter rather than updating the old one. This adapter
            // gets the application context, while the PurchaseListener is still this activity.
            helpAdapter = new HelpCardAdapter(helpLayouts[position],getApplicationContext(),this);
            helpRecycler.setAdapter(helpAdapter);
        }
    }

    public void updateTitle(int position)
    {
        titleText = getTitle();

    }

    /**
     * Called from onCreateOptionsMenu each time the menu is built while the drawer is closed; it
     * sets standard navigation and a fixed title.
     */
    public void setupActionBar() {
        ActionBar ab = getSupportActionBar();
        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

        ab.setDisplayShowTitleEnabled(true);
        ab.setTitle("Drig3D Help");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handledInNavigationDrawer = false;
        if(navigationDrawer.isDrawerOpen())
            handledInNavigationDrawer = true;

        // While the drawer is open, the help menu is not inflated and the action bar is left
        // unchanged; only the base class builds the menu.
        if(handledInNavigationDrawer) {
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(R.menu.help, menu);
        setupActionBar();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds the purchase key from the last onPurchaseSelected call so the account picker result
     * can use it; it is null until a purchase is chosen.
     */
    private String pendingAccount = null;
    @Override
    public void onPurchaseSelected(String purchaseKey) {
        pendingAccount = purchaseKey;
        // Limits the account picker to Google accounts; no account is preselected and no
        // allowed-account list is given.
        final String[] accountTypesFilter = new String[] { "com.google" };
        Intent addAccountIntent = AccountPicker.newChooseAccountIntent(null, null, accountTypesFilter, false,
                null, null, null, null);
        if(ContextPrefs.instance!=null)
        {
            // The analytics event is sent only when ContextPrefs is available. Its value is the
            // capture count formatted by StatsFormatter.makeSlotId, and its label joins
            // "helpActvt_" with the key, so key "x" gives "helpActvt_x".
            int slotId = ContextPrefs.instance.getCaptureCount(-1);
            Main app = (Main) getApplication();
            app.sendEvent("iab", "buttonClicked", "helpActvt_" + purchaseKey, StatsFormatter.makeSlotId(slotId));
        }


        // Request code 1001 is the one onActivityResult checks before it continues the purchase.
        startActivityForResult(addAccountIntent, 1001);
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picker result other than RESULT_OK, such as a cancel, ends the flow without a
        // purchase.
        if(requestCode==1001){

            if(resultCode==Activity.RESULT_OK) {
                // The picker returns the chosen account's name under "authAccount". launchPurchase
                // receives it together with the key saved in pendingAccount.
                String email = data.getStringExtra("authAccount");
                if(pendingAccount!=null){

                    VendingHelper.getInstance().skuDetails.launchPurchase(this,pendingAccount,email,null,null);
                }
            }
        }
        // Results for request code 35453 are passed unchanged to the billing helper reached
        // through VendingHelper.
        if(requestCode== 35453) {
            VendingHelper.getInstance().skuDetails.helper.handleActivityResult(requestCode,resultCode,data);
        }
    }
}
