/*
 * Shows a scrolling list of wallpapers read from a local database, with native ad placeholders
 * inserted, and opens a sliding single-image view with save, share and set-as-wallpaper actions
 * when an item is tapped. onCreate sets up analytics, ad helpers, the drawer and the hidden
 * single-image container. The recycler is built only once the database initializer reports
 * completion, and the entry interstitial follows at least 6000 ms after launch, after which the
 * loader is hidden. Set-as-wallpaper and save first record the item and action, then show an
 * interstitial whose finish callback resumes the work. Share skips the ad and goes straight to the
 * image fetch. Picasso downloads the full-resolution image, a background task decodes it into the
 * shared bitmap field, and lastUseImageInvokeType then selects the write-to-gallery or
 * launch-an-intent step, each of which dismisses the progress dialog.
 */
package lanbenix.wallpapersnewtemplate;

import EntryData.EntryData_2;

import adapters.MainRecyclerAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import custom.LoaderView;
import custom.SingleWallpaperBottomCommands;
import custom.SingleWallpaperView;

import database.DatabaseWallPaperObjekata;
import database.WallpaperObjekatClass;

import helper.DataBaseInitializerHelper;
import helper.InterstitialHelper;
import helper.MoreAppsHelper;
import helper.Utils;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import models.NativeAdTypeRecyclerModel;
import models.RecyclerItemModel;
import models.WallpaperRecyclerModel;

import nativeads.HouseAds.HouseAdsManager;
import nativeads.NativeAdInitializer;
import nativeads.NativeAdsManager;

public class MainActivity extends Activity {

    //region::intent for result static parameters
    private static final int ACTIVITY_SET_WALLPAER = 11111;
    /**
     * Request codes passed to startActivityForResult in UseImage; onActivityResult below does not
     * branch on either of them.
     */
    private static final int ACTIVITY_SHARE = 22222;
    //endregion


    DataBaseInitializerHelper dataBaseInitializerHelper;


    //region::more apps variables
    private static MoreAppsHelper mAH;
    //endregion


    //region::drawer variables
    private DrawerLayout mDrawerLayout;
    /**
     * Toggled between the burger and back icons as the single-image view closes and opens.
     */
    private ImageView leftHeaderIcon;
    /**
     * Tapping this zone closes the single-image view if it is showing, otherwise it opens or
     * closes the drawer.
     */
    private View leftHeaderClickZone;
    private RelativeLayout leftDrawer;
    //endregion

    //region::reklame
    HouseAdsManager houseAdsManager;
    /**
     * Its finish callback is the only route by which a save or set-as-wallpaper request continues
     * after the ad.
     */
    InterstitialHelper interstitialHelper;
    /**
     * Reports when a native ad loads or is destroyed at a list position, so the adapter can be
     * refreshed.
     */
    NativeAdsManager nativeAdsManager;
    //endregion

    //region::recycler list
    private RecyclerView mainRecyclerView;
    private MainRecyclerAdapter mainRecyclerAdapter;
    /**
     * Holds wallpaper models and native ad placeholders in display order, and is the same list
     * instance handed to the adapter.
     */
    private ArrayList<RecyclerItemModel> mainListOfRecyclerItems;
    //endregion


    LoaderView loaderView;
    //region::single image container
    ViewGroup singleImageContainer;
    /**
     * One pair of views is reused for every tapped wallpaper; their data and listeners are
     * replaced on each tap.
     */
    SingleWallpaperView singleWallpaperView = null;
    SingleWallpaperBottomCommands singleWallpaperBottomCommands = null;
    //endregion

    long entryTime;
    /**
     * Minimum milliseconds between activity creation (entryTime) and the entry interstitial.
     */
    long waitingTimeForEntryInterstitial = 6000;

    /**
     * Read by the interstitial finish callback, which resumes image processing only when this is
     * non-null; Share clears it because it never waits for the ad.
     */
    WallpaperRecyclerModel lastWallpaperClickedObject = null;

    /**
     * False while a slide transition runs; the back key leaves the single-image view alone until
     * it is true again.
     */
    boolean animSequenceStoped = true;
    Animation animationTransition;

    /**
     * Length in milliseconds of both the slide-in and the slide-out of the single-image container.
     */
    long transitionAnim_DURATION = 300;


    /**
     * Says which action the next fetched bitmap is meant for.
     */
    enum UseImageInvokeType {Share, SetAsWallPaper, Save};
    /**
     * Written by each click handler before the fetch and read after decoding to choose between
     * UseImage and SaveImageToGallery.
     */
    private UseImageInvokeType lastUseImageInvokeType;
    ProgressDialog progress_dialog;
    public DatabaseWallPaperObjekata bazaWallpapera;
    /**
     * Static instance assigned in onCreate and used for both the cache fetch and the synchronous
     * decode.
     */
    public static Picasso picasso = null;



    @Override


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crash reporting and analytics start before the layout is inflated, so failures during
        // setup can be recorded.
        Fabric.with(this, new Crashlytics());
        new FlurryAgent.Builder().build(this, EntryData_2.FLURRY_KEY);


        setContentView(R.layout.activity_main);

        // Baseline for the entry-interstitial delay computed in the database callback.
        entryTime = System.currentTimeMillis();



        interstitialHelper = new InterstitialHelper(this, true);
        interstitialHelper.setInterstialHelperInterface(new InterstitialHelper.InterstialHelperInterface() {
            @Override
            public void InterstitialInvokeFinished() {
                // The entry interstitial also ends up here, but lastWallpaperClickedObject is
                // still null then, so no image is fetched.
                if (lastWallpaperClickedObject!=null)
                    ContinueToImageProcessingAfterInterstitial();
            }
        });

        // Opened here and closed in onDestroy; InitializeRecycler reads every wallpaper from it.
        bazaWallpapera = new DatabaseWallPaperObjekata(this);
        picasso = Picasso.with(this);
        // The loader covers the screen until half a second after the entry interstitial is
        // requested, and back presses are ignored while it shows.
        InitializeLoader();


        // A spinner the user cannot dismiss; it is shown at the start of each image action and
        // dismissed on every success and error path.
        progress_dialog = new ProgressDialog(this);
        progress_dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress_dialog.setMessage(getString(R.string.please_wait));
        progress_dialog.setIndeterminate(true);
        progress_dialog.setCanceledOnTouchOutside(false);
        progress_dialog.setCancelable(false);


        // Uses the application context; the value from VratiTerminZaPretragu is later placed in
        // the store link built by GoToMoreApps.
        mAH = new MoreAppsHelper(getApplicationContext());
        mAH.ProveriTerminZaMoreAppsPoPotrebi();


        nativeAdsManager = new NativeAdsManager(MainActivity.this, true);

        houseAdsManager = new HouseAdsManager(this);

        houseAdsManager.setHouseAdsManagerInterface(new HouseAdsManager.HouseAdsManagerInterface() {
            @Override
            public void loadedStateChanged() {
                // Refreshes every row so ad slots redraw after the house ad state changes.
                mainRecyclerAdapter.notifyDataSetChanged();
            }
        });


        nativeAdsManager.setNativeAdsManagerInterface(new NativeAdsManager.NativeAdsManagerInterface() {
            @Override
            public void nativeAdLoaded(int positionInList) {
                // A loaded native ad takes its slot back from the house ad before the list is
                // redrawn.
                houseAdsManager.UnMarkAdForPosition(positionInList);
                mainRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void nativeAdDestroyed(int positionInList) {
                // Guarded because the adapter exists only after the database callback has built
                // the recycler.
                if (mainRecyclerAdapter!=null)
                    mainRecyclerAdapter.notifyDataSetChanged();
            }
        });



        // Only plain view setup runs here; the recycler waits for the database initializer
        // callback below.
        InitializeDrawer();
        InitializeSingleImageContainer();
        InitializeBannerElements();

        dataBaseInitializerHelper = new DataBaseInitializerHelper(this, new DataBaseInitializerHelper.DatabaseInitializerInterface() {
            @Override
            public void DatabaseInitializerFinished() {
                InitializeRecycler();

                //region::load native ads
                nativeAdsManager.LoadNativeAds();
                //endregion

                long timeFromAppEntry = System.currentTimeMillis() - entryTime;
                if (timeFromAppEntry > waitingTimeForEntryInterstitial)
                    ContinueToEntryInterstitial();
                else {
                    long difference = waitingTimeForEntryInterstitial - timeFromAppEntry;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ContinueToEntryInterstitial();
                        }
                    }, difference);
                }
            }
        });






    }


    //region::entry interstitial
    private void ContinueToEntryInterstitial() {
        // The location string tells the interstitial helper which ad placement is being requested.
        ZoviReklamu("INTERSTITIAL_ON_ENTRY");

        // The loader is hidden 500 ms after the request, whether or not an ad was actually shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loaderView.ShowLoader(false);
            }
        }, 500);
    }
    /**
     * Entry point for every interstitial request; it does nothing if the helper is null.
     */
    public void ZoviReklamu(String lokacija) {
        if (interstitialHelper != null)
            interstitialHelper.CallInterstitial(MainActivity.this, lokacija);
    }
    //endregion


    private void InitializeLoader() {
        loaderView = (LoaderView)findViewById(R.id.loader_view);
        loaderView.ShowLoader(true);
    }


    private void InitializeBannerElements() {
    }

    private void InitializeSingleImageContainer() {
        singleImageContainer = (ViewGroup)findViewById(R.id.single_image_container);
        // An empty listener makes the container clickable, so taps on it are consumed instead of
        // reaching the list beneath.
        singleImageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Starts hidden; the slide-in animation makes it visible when it begins.
        singleImageContainer.setVisibility(View.INVISIBLE);

        singleWallpaperView = (SingleWallpaperView)findViewById(R.id.singleWallpaperView);
        singleWallpaperBottomCommands = (SingleWallpaperBottomCommands)findViewById(R.id.singleWallpaperBottomCommands);
    }

    private void InitializeDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            public void onDrawerSlide(View drawerView, float slideOffset) {}
            public void onDrawerOpened(View drawerView) {}
            public void onDrawerClosed(View drawerView) {}
            public void onDrawerStateChanged(int newState) {}
        });

        leftHeaderIcon = (ImageView)findViewById(R.id.left_header_image);
        leftHeaderClickZone = findViewById(R.id.left_header_click_zone);
        leftHeaderClickZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(singleImageContainer.getVisibility() == View.VISIBLE)
                    CloseSingleImageView();
                else
                if(mDrawerLayout.isDrawerOpen(Gravity.START))
                    mDrawerLayout.closeDrawer(Gravity.START);
                else
                    mDrawerLayout.openDrawer(Gravity.START);
            }
        });


        leftDrawer = (RelativeLayout) findViewById(R.id.left_drawer);
        // With a root given, inflate attaches the layout to leftDrawer and returns that root, so
        // the lookups below search inside the drawer.
        final View inflatedViewForDrawer = getLayoutInflater().inflate(R.layout.drawer_layout, leftDrawer);

        inflatedViewForDrawer.findViewById(R.id.rate_wrapper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToStoreToRate();
            }
        });

        inflatedViewForDrawer.findViewById(R.id.share_wrapper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share();
            }
        });

        inflatedViewForDrawer.findViewById(R.id.more_apps_wrapper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToMoreApps();
            }
        });

        inflatedViewForDrawer.findViewById(R.id.privacy_policy_wrapper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToPrivacyPolicy();
            }
        });
    }

    private void InitializeRecycler() {

        // The list is rebuilt from scratch each time this runs.
        mainListOfRecyclerItems = new ArrayList<>();

        //region::prepare data
        ArrayList<WallpaperObjekatClass> listaWallpaperaIzBaze = bazaWallpapera.vratiSveWallpaper_e();
        // Copies each database record's author, licence, name and both image links into a display
        // model, keeping database order.
        for (int i=0; i<listaWallpaperaIzBaze.size(); i++) {
            WallpaperObjekatClass wallpapertemp = listaWallpaperaIzBaze.get(i);
            WallpaperRecyclerModel wallpaper_ = new WallpaperRecyclerModel();
            wallpaper_.setImageAuthor(wallpapertemp.autorSlike);
            wallpaper_.setImageAuthorLink(wallpapertemp.sajtAutora);
            wallpaper_.setLicenceName(wallpapertemp.licenca);
            wallpaper_.setImageLicenceLink(wallpapertemp.link_na_licencu);
            wallpaper_.setImageName(wallpapertemp.imeSlike);
            wallpaper_.setImageLowResolutionLink(wallpapertemp.link_na_sliku_priview);
            wallpaper_.setImageHighResolutionLink(wallpapertemp.link_na_sliku);
            mainListOfRecyclerItems.add(wallpaper_);
        }

        //endregion

        //region::create nativeAd objects at their positions in the list
        for (NativeAdInitializer nativeAdInitializer : EntryData_2.ADMOB_NATIVE_ADVANCED_ADS) {
            NativeAdTypeRecyclerModel nativeAdTypeRecyclerModel = new NativeAdTypeRecyclerModel();
            mainListOfRecyclerItems.add(nativeAdInitializer.getPositionInList(), nativeAdTypeRecyclerModel);
        }
        //endregion

        mainRecyclerView = (RecyclerView)findViewById(R.id.main_recycler_view);
        mainRecyclerAdapter = new MainRecyclerAdapter(mainListOfRecyclerItems);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mainRecyclerView.setLayoutManager(mLayoutManager);
        mainRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mainRecyclerView.setAdapter(mainRecyclerAdapter);

        // The adapter reports taps and pulls the two ad managers through this interface.
        mainRecyclerAdapter.setWallaperClickInterface(new MainRecyclerAdapter.WallaperClickInterface() {
            @Override
            public void ImageWallaperClicked(WallpaperRecyclerModel itemModel, float initialYPosition) {

                Log.i("position_log", "y position--->" + initialYPosition);

                // Rebinding on every tap makes the detail view's actions act on the item that was
                // just tapped rather than an earlier one.
                singleWallpaperView.setWallpaperObject(itemModel);
                singleWallpaperView.setSingleWallpaperViewInterface(new SingleWallpaperView.SingleWallpaperViewInterface() {
                    @Override
                    public void SetAsWallaperClicked(WallpaperRecyclerModel selectedItem) {
                        SetAsWallpaperClicked(selectedItem);
                    }

                    @Override
                    public void AuthorClicked(WallpaperRecyclerModel wallpaperRecyclerModel) {
                        Utils.OpenUrl(MainActivity.this, wallpaperRecyclerModel.getImageAuthorLink());
                    }

                    @Override
                    public void LicenceClicked(WallpaperRecyclerModel wallpaperRecyclerModel) {
                        Utils.OpenUrl(MainActivity.this, wallpaperRecyclerModel.getImageLicenceLink());
                    }
                });


                singleWallpaperBottomCommands.setWallpaperObject(itemModel);
                singleWallpaperBottomCommands.setSingleWallpaperBottomCommandsInterface(new SingleWallpaperBottomCommands.SingleWallpaperBottomCommandsInterface() {
                    @Override
                    public void Save(WallpaperRecyclerModel itemModel) {
                        SaveWallpaperClicked(itemModel);
                    }

                    @Override
                    public void Share(WallpaperRecyclerModel itemModel) {
                        ShareWallpaperClicked(itemModel);
                    }

                    @Override
                    public void SetAsWallpaper(WallpaperRecyclerModel itemModel) {
                        SetAsWallpaperClicked(itemModel);
                    }
                });


                // Slides the container in from the right; the bottom commands appear only when the
                // slide ends.
                StartAnimSequence();
            }

            // Actions fired directly from a list row take the same paths as those from the detail
            // view.
            @Override
            public void SetAsWallaperClicked(WallpaperRecyclerModel selectedItem) {
                SetAsWallpaperClicked(selectedItem);
            }

            @Override
            public void AuthorClicked(WallpaperRecyclerModel wallpaperRecyclerModel) {
                Utils.OpenUrl(MainActivity.this, wallpaperRecyclerModel.getImageAuthorLink());
            }

            @Override
            public void LicenceClicked(WallpaperRecyclerModel wallpaperRecyclerModel) {
                Utils.OpenUrl(MainActivity.this, wallpaperRecyclerModel.getImageLicenceLink());
            }

            @Override
            public NativeAdsManager ReturnNativeAdsManager() {
                return nativeAdsManager;
            }

            @Override
            public HouseAdsManager ReturnHouseAdmanager() {
                return houseAdsManager;
            }
        });

    }

    /**
     * Continues whichever save or set-as-wallpaper action is pending by caching its
     * full-resolution image.
     */
    private void ContinueToImageProcessingAfterInterstitial() {
        CasheImageWithPicassa(lastWallpaperClickedObject.getImageHighResolutionLink());
    }


    /**
     * The event name is the item name with spaces replaced by underscores, so "Blue Sky" is logged
     * as Set_As_WallpaperBlue_Sky. The image fetch starts only from the interstitial finish
     * callback.
     */
    private void SetAsWallpaperClicked(WallpaperRecyclerModel selectedItem) {
        progress_dialog.show();
        lastWallpaperClickedObject = selectedItem;
        lastUseImageInvokeType = UseImageInvokeType.SetAsWallPaper;


        FlurryAgent.logEvent("Set_As_Wallpaper" + selectedItem.getImageName().replace(" ", "_"));

        ZoviReklamu("INTERSTITIAL_ON_OTHER_LOCATIONS");
    }

    /**
     * Same flow as set-as-wallpaper, with no analytics event.
     */
    private void SaveWallpaperClicked(WallpaperRecyclerModel selectedItem) {
        progress_dialog.show();
        lastWallpaperClickedObject = selectedItem;
        lastUseImageInvokeType = UseImageInvokeType.Save;
        ZoviReklamu("INTERSTITIAL_ON_OTHER_LOCATIONS");
    }

    /**
     * Share starts the fetch at once and clears the stored item, so a later interstitial finish
     * cannot re-run this request.
     */
    private void ShareWallpaperClicked(WallpaperRecyclerModel selectedItem) {
        progress_dialog.show();
        lastWallpaperClickedObject = null;
        lastUseImageInvokeType = UseImageInvokeType.Share;
        CasheImageWithPicassa(selectedItem.getImageHighResolutionLink());
    }


    //region::activity override

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Any exception from cancelling the helper is swallowed so the remaining cleanup still
            // runs.
            mAH.cancel(true);
        } catch (Exception e) {}

        nativeAdsManager.onDestroy();
        // Closing the database here matches its opening in onCreate.
        bazaWallpapera.close();

        if (interstitialHelper!=null)
            interstitialHelper.onDestroy();

        dataBaseInitializerHelper.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // When the interstitial helper consumes the back press, nothing else happens. Otherwise
        // the order is: ignore it while the loader shows, then close the drawer, then close the
        // detail view, and only then leave the activity.
        if (interstitialHelper.onBackPressed()) {

        }
        else {
            if (loaderView.getVisibility() == View.VISIBLE) {

            } else {
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                } else if (singleImageContainer.getVisibility() == View.VISIBLE) {
                    // Back is ignored while the slide runs.
                    if (animSequenceStoped)
                        CloseSingleImageView();
                } else
                    super.onBackPressed();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle events are forwarded so the ad helpers can pause and resume with the activity.
        interstitialHelper.onResume();
        nativeAdsManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        interstitialHelper.onPause();
        nativeAdsManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        interstitialHelper.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        interstitialHelper.onStart();
    }


    //endregion

    //region::public menu called functions

    public void GoToMoreApps() {
        try {
            // Restricting the intent to the store app's package makes startActivity throw if that
            // app is missing, which falls through to the catch block.
            Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=" + mAH.VratiTerminZaPretragu());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            startActivity(intent);
            Log.i("apponsor_site", "prolazi preko googleplay-a");
        }
        catch (Exception e) {
            Log.i("apponsor_site", "greska za: market://details?id=" + mAH.VratiTerminZaPretragu() + "---> " + e.toString());
            try {
                // The retry sends the same link with no package set, letting any handler such as a
                // browser open it; a second failure is ignored.
                Intent i2 = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/dev?id=" + mAH.VratiTerminZaPretragu()));
                startActivity(i2);
                Log.i("apponsor_site", "pusta preko browser-a");
            }
            catch (Exception e2){
            }
        }
    }

    public void GoToStoreToRate() {

        try{
            // Tries the store's market scheme first and falls back to the web page if no app
            // handles it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + "com.example.happybirthdaywallpapers"));
            startActivity(browserIntent);
        }
        catch (Exception e){
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + "com.example.happybirthdaywallpapers"));
                startActivity(browserIntent);
            }
            catch (Exception ee){
            }
        }

    }

    public void Share() {
        // Shares a text link to the app through a system chooser; the subject line is built from
        // the app name resource.
        String subjectF = getResources().getString(R.string.app_name) + " Android app on GooglePlay ";
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subjectF);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + "com.example.happybirthdaywallpapers");
        startActivity(Intent.createChooser(intent, "Share"));
    }

    public void GoToPrivacyPolicy() {
        try {
            // Fails silently if no app can open the link.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/privacy-policy"));
            startActivity(browserIntent);
        }
        catch (Exception e) {}
    }


    //endregion

    //region::animations of single container
    private void StartAnimSequence() {
        StartTransitionAnimation(true);
    }
    /**
     * Slides the single-image container horizontally in parent-width units. Going to the single
     * view, X moves from 1 (one full width to the right) to 0. Going back, it moves from 0 to 1. Y
     * never changes.
     */
    private void StartTransitionAnimation(final boolean fromListToSingle) {
        animSequenceStoped = false;

        if (fromListToSingle)
            animationTransition = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        else
            animationTransition = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);

        animationTransition.setDuration(transitionAnim_DURATION);
        animationTransition.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (fromListToSingle) {
                    // The bottom commands are hidden while the container slides in so that
                    // RevealBottomButtons can fade them in afterwards.
                    singleWallpaperBottomCommands.setVisibility(View.INVISIBLE);
                    singleImageContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (fromListToSingle)
                    RevealBottomButtons();
                else
                    singleImageContainer.setVisibility(View.INVISIBLE);

                animSequenceStoped = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Removes any running transition before the new one is attached, so rapid open and close
        // calls do not stack animations.
        singleImageContainer.clearAnimation();
        singleImageContainer.setAnimation(animationTransition);
        animationTransition.start();
    }

    private void StopTransitionAnimation() {
        singleWallpaperView.clearAnimation();
    }

    /**
     * Starts the slide-out, restores the burger icon and stops the fade on the bottom commands.
     */
    private void CloseSingleImageView() {
        StartTransitionAnimation(false);

        leftHeaderIcon.setImageResource(R.drawable.ico_burger);
        singleWallpaperBottomCommands.StopAlphaAnim();
    }
    /**
     * Called when the slide-in ends: shows the commands, switches the header to the back icon and
     * starts their fade.
     */
    private void RevealBottomButtons() {
        singleWallpaperBottomCommands.setVisibility(View.VISIBLE);
        leftHeaderIcon.setImageResource(R.drawable.rt_ico_back);

        singleWallpaperBottomCommands.StartAlphaAnim();

    }
    //endregion

    Bitmap bitmap = null;
    private void CasheImageWithPicassa(String url) {
        // fetch only warms Picasso's cache without a target; decoding happens afterwards in
        // CreateBitmapFromCashe.
        picasso.load(url).fetch(new Callback() {
            @Override
            public void onSuccess() {
                CreateBitmapFromCashe(url);
            }

            @Override
            public void onError() {
                Toast.makeText(MainActivity.this, getString(R.string.problem_getting_data), Toast.LENGTH_SHORT).show();
                progress_dialog.dismiss();
            }
        });
    }

    /**
     * Written in doInBackground and read in onPostExecute to choose between the success and error
     * paths.
     */
    boolean succsess = false;
    public void CreateBitmapFromCashe(String url) {
        AsyncTask at = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {

                try {
                    // Picasso's synchronous get must not run on the main thread, which is why this
                    // call sits inside an AsyncTask.
                    bitmap = picasso.load(url).get();
                    succsess = true;
                }
                catch (Exception e) {
                    succsess = false;
                }

                // The return value is ignored; the outcome travels through the bitmap and succsess
                // fields.
                return true;

            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);

                if (succsess) {
                    // Share and set-as-wallpaper both go through UseImage, which branches again on
                    // the same type; save writes to the gallery.
                    if (lastUseImageInvokeType == UseImageInvokeType.Share || lastUseImageInvokeType == UseImageInvokeType.SetAsWallPaper)
                        UseImage();
                    else  if (lastUseImageInvokeType == UseImageInvokeType.Save)
                        SaveImageToGallery();
                }
                else {
                    Toast.makeText(MainActivity.this, getString(R.string.problem_getting_data), Toast.LENGTH_SHORT).show();
                    progress_dialog.dismiss();
                }
            }
        };
        // doInBackground never reads its parameters, so this argument has no effect.
        at.execute("nesto");
    }

    private void SaveImageToGallery() {

        try {

            // Names the file from the current time down to the second, so a second save within the
            // same second reuses the name.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            Date now = new Date();
            String fileName = formatter.format(now) + ".jpg";


            // The image goes into a fixed subfolder of the public DCIM directory, which mkdirs
            // creates if it is missing.
            File parrentDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

            File directoryStructurePath = new File(parrentDirectory, "Happy Birthday Wallpapers");
            if(!directoryStructurePath.exists()){
                directoryStructurePath.mkdirs();
            }

            File newFile = new File(directoryStructurePath.getAbsolutePath() + File.separator + fileName);
            FileOutputStream out = new FileOutputStream(newFile);

            // JPEG at quality 100, the highest compression setting the encoder accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            String mCurrentPhotoPath = newFile.getAbsolutePath();


            // Inserts a MediaStore row pointing at the file path, then broadcasts a media scan so
            // gallery apps pick the image up.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "Happy Birthday Wallpapers");
            values.put(MediaStore.Images.Media.DESCRIPTION, "Happy Birthday Wallpapers");
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, "Happy Birthday Wallpapers");
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "Happy Birthday Wallpapers");
            values.put(MediaStore.Images.Media.DATA, mCurrentPhotoPath);

            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

            mediaScanIntent.setData(Uri.fromFile(newFile));
            sendBroadcast(mediaScanIntent);

            Toast.makeText(this, getString(R.string.image_saved_to_gallery), Toast.LENGTH_SHORT).show();
        }
        catch (Exception e) {
            Toast.makeText(this, getString(R.string.problem_saving_image), Toast.LENGTH_SHORT).show();
        }

        // Runs after both the success toast and the error toast.
        progress_dialog.dismiss();
    }

    private void UseImage() {
        try {


            // The same temp_image.jpg in the external cache directory is overwritten by every
            // share or set-as-wallpaper action.
            File f = new File(getExternalCacheDir() + "/temp_image.jpg");

            FileOutputStream outStream = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();


            // The content URI feeds the crop-and-set intent, while the plain file URI serves the
            // older attach-data path and sharing.
            Uri contentUri = Utils.getImageContentUri(MainActivity.this, f.getAbsolutePath());
            Uri fileUri = Uri.fromFile(f);

            if (lastUseImageInvokeType == UseImageInvokeType.SetAsWallPaper) {
                // From KitKat on, WallpaperManager supplies a crop-and-set intent. Older releases
                // instead offer a chooser of apps that accept the image as attached data.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent intent = WallpaperManager.getInstance(this).getCropAndSetWallpaperIntent(contentUri);
                    startActivityForResult(intent, ACTIVITY_SET_WALLPAER);
                }
                else {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setDataAndType(fileUri, "image/jpeg");
                    intent.putExtra("mimeType", "image/jpeg");
                    startActivityForResult(Intent.createChooser(intent, ""), ACTIVITY_SET_WALLPAER);
                }
            }
            else if (lastUseImageInvokeType == UseImageInvokeType.Share) {
                // Sends the JPEG file through ACTION_SEND with the image attached as EXTRA_STREAM.
                Intent shareintent = new Intent(Intent.ACTION_SEND);
                shareintent.setType("image/jpg");
                shareintent.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivityForResult(shareintent, ACTIVITY_SHARE);
            }
        }
        catch(Exception e) {

            // The error toast depends on the action: a wallpaper-specific message for
            // set-as-wallpaper, a generic data message otherwise.
            if (lastUseImageInvokeType == UseImageInvokeType.SetAsWallPaper)
                Toast.makeText(this, getString(R.string.problem_setting_wallpaper), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(this, getString(R.string.problem_getting_data), Toast.LENGTH_SHORT).show();

            Log.i("test_wallpaer_set", "Problem sa setovanjem wallpaper-a: " + e.toString());
        }


        // Dismissed once the target activity has been launched or the attempt has failed; the
        // result of that activity is not awaited.
        progress_dialog.dismiss();
    }

    //region::mainActivity logic
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to the superclass; the share and set-wallpaper results are not acted on.
        super.onActivityResult(requestCode, resultCode, data);
    }
    //endregion

}
