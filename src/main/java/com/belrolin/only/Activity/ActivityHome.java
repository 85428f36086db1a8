/*
 * Hosts the main screen: it sets up the toolbar, banner and interstitial ads, acts on notification
 * extras in the launch intent, and adds the part list fragment. A broadcast receiver registered in
 * onCreate and removed in onDestroy keeps the toolbar badge in step with the count of unread
 * notifications. When rewarded ads are enabled and the open_setting preference is still empty,
 * settings are reached through a rewarded ad; otherwise the settings button opens them directly.
 * Sections are unlocked the same way through requestSectionUnlock. Both rewarded paths share a
 * one-second tap guard, need a connection, bump a request counter kept in preferences and hand the
 * load result to callback classes, while unlockSetting and unlockSection persist the outcome.
 */
package com.belrolin.only.Activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.belrolin.only.Controller;
import com.belrolin.only.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import l7.NotificationHelper;
import l7.QueryBuilder;
import o7.HomeSetup;
import o7.LoadingDialog;
import p7.PartFragment;
import q7.NotificationQuery;

public class ActivityHome extends AppCompatActivity implements PartFragment.Listener, View.OnClickListener, p7.SectionFragment.Listener, p7.NotificationFragment.Listener {

    /**
     * Latest loaded interstitial, or null while a load is pending or after a failure;
     * showInterstitialIfDue only shows it when it is non-null.
     */
    public InterstitialAd interstitialAd;

    public Toolbar toolbar;
    public LoadingDialog loadingDialog;

    public AVLoadingIndicatorView loadingIndicator;
    public LinearLayout adsContainer;
    /**
     * Snapshot of the open_setting preference taken in onCreate; empty means settings have not
     * been unlocked yet.
     */
    public String openSettingValue;
    public PartFragment partFragment;
    public FragmentTransaction transaction;
    /**
     * Rebuilt on each offline rewarded attempt before it is shown as a toast.
     */
    public String statusMessage = "";
    public TextView titleView ;
    public AdView adView;
    /**
     * onCreate and unlockSetting toggle these two buttons so that exactly one of them is visible
     * at a time.
     */
    public LinearLayout settingContainer, rewardedContainer;
    public TextView badgeView;
    /**
     * Per-section rewarded request count last written by requestSectionUnlock.
     */
    public int sectionRequestCount;

    /**
     * Rewarded request count for the settings unlock, read from and saved back to preferences in
     * onClick.
     */
    public int settingRequestCount;

    public Bundle extras;

    public ConnectivityManager connectivityManager;

    /**
     * Counts calls to showInterstitialIfDue; it is static, so it is shared across instances, but
     * onCreate resets it to zero.
     */
    public static int interstitialCount;

    @Override
        public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Intent extras are handled before the views are built, so a notification tap acts first.
        handleIntent(getIntent());
        getResources().getString(R.string.ad_app_id);
        interstitialCount = 0;
        // Listens for the "FCM" broadcast action; paired with unregisterReceiver in onDestroy.
        registerReceiver(notificationReceiver, new IntentFilter("FCM"));
        MobileAds.initialize(this, new InitializationListener());

        toolbar = findViewById(R.id.toolbar);
        loadingIndicator = findViewById(R.id.imgLoading);
        adsContainer = findViewById(R.id.llAds);
        titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setTextColor(Color.WHITE);

        settingContainer = toolbar.findViewById(R.id.llContainerSetting);
        settingContainer.setOnClickListener(this);
        badgeView = toolbar.findViewById(R.id.badgeAssign);
        RelativeLayout rlBadgeContainer = toolbar.findViewById(R.id.rlContainerBadeg);
        rlBadgeContainer.setOnClickListener(new m7.BadgeClickListener(this));

        adView = findViewById(R.id.ad_view);
        new HomeSetup(this);

        rewardedContainer = findViewById(R.id.ivRewarded);
        rewardedContainer.setVisibility(View.GONE);
        rewardedContainer.setOnClickListener(this);

        openSettingValue = Controller.getPref(getString(R.string.open_setting));

        settingContainer.setVisibility(View.VISIBLE);
        rewardedContainer.setVisibility(View.GONE);

        // A string resource equal to "1" switches rewarded unlocking on; any other value keeps the
        // settings button shown.
        boolean rewardedEnabled = (getString(R.string.enable_rewarded).equals("1"));

        // Example: resource "1" with an empty open_setting pref swaps in the rewarded button; once
        // unlockSetting saves "1", later launches show settings instead.
        if (rewardedEnabled && (openSettingValue.length() == 0)) {
            settingContainer.setVisibility(View.GONE);
            rewardedContainer.setVisibility(View.VISIBLE);
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
        this.adView.setAdListener(new m7.HomeAdListener(this));
        // Preloads the first interstitial so that showInterstitialIfDue has one ready.
        loadInterstitial();
        setSupportActionBar(toolbar);
        // If the package name differs from the four string resources joined together, onCreate
        // returns here and the part fragment is never added.
        if (!getPackageName().equals(getString(R.string.pack)
                + getString(R.string.pack2)
                + getString(R.string.pack3)
                + getString(R.string.pack4))) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        partFragment = new PartFragment();
        Bundle partFragmentArgs = new Bundle();
        partFragmentArgs.putString("part", null);
        partFragment.setArguments(partFragmentArgs);
        transaction = fm.beginTransaction();
        if (partFragment != null) {
            // Added under the tag "PART" in fragmentHolder; unlockSection later refreshes this
            // fragment's adapter.
            transaction.add(R.id.fragmentHolder, partFragment, "PART");
            transaction.commit();
        }

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Acts only when the fcm_notification extra is present. Missing package and action extras fall
     * back to empty strings, and actions are matched after lowercasing. Actions not listed fall
     * through the switch and do nothing.
     */
    public final void handleIntent(Intent intent) {
        extras = intent.getExtras();
        if (extras.getString("fcm_notification") != null) {
            String notifiedPackage = "";

            if (extras.getString("package") != null) {
                notifiedPackage = extras.getString("package");
            }
            String action = "";

            if (extras.getString("action") != null) {
                action = extras.getString("action");
            }
            Log.e("ERROR", "action=" + action);
            Intent intentRedirect;
            switch (action.toLowerCase()) {
                // An empty action counts as download; with no package extra, nothing is opened.
                case "":
                case "download":
                    if (notifiedPackage.length() > 0) {
                        try {
                            // The market scheme is tried first; if no app handles it,
                            // ActivityNotFoundException leads to the web store page for the same
                            // id.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + notifiedPackage)));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id="
                                            + notifiedPackage)));
                        }
                    }
                    break;
                // Points the store at this app's own package, not the notified one.
                case "rate":
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id="
                                        + getPackageName())));
                    }
                    break;
                // Shares the notified package's store link as plain text; an empty package still
                // yields a link ending in id=.
                case "share":
                    intentRedirect = new Intent(Intent.ACTION_SEND);
                    intentRedirect.setType("text/plain");
                    intentRedirect.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                            + notifiedPackage);
                    startActivity(intentRedirect);

                    break;
                case "apps":
                    try {
                        Uri uri = Uri.parse("market://search?q=pub:" + getString(R.string.developer_name));
                        intentRedirect = new Intent(Intent.ACTION_VIEW, uri);
                        // Limiting the intent to the store app's package makes startActivity throw
                        // ActivityNotFoundException when that app is absent, which selects the web
                        // developer page.
                        intentRedirect.setPackage("com.android.vending");
                        startActivity(intentRedirect);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/developer?id="
                                        + getString(R.string.developer_name))));
                    }
                    break;
            }
        }
    }

    /**
     * For every "noti" entry in the message list it reruns the unread count, so duplicate entries
     * just repeat the same query; other entries are ignored.
     */
    public final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<String> messages = intent.getStringArrayListExtra("message");
            for (String message : messages) {
                if (message.equals("noti")) {
                    NotificationQuery notificationQuery = new NotificationQuery();
                    // Read flag "0" selects unread rows; the cursor is used only for its row count
                    // and is closed right after.
                    notificationQuery.read = "0";
                    String query = QueryBuilder.buildSelect(notificationQuery);
                    SQLiteDatabase db = Controller.appData.getReadableDatabase();
                    Cursor cursor = db.rawQuery(query, null);
                    int newNotifications = cursor.getCount();
                    cursor.close();
                    if (newNotifications > 0) {
                        // Example: 3 unread rows show "3" on the badge; zero rows hide it.
                        badgeView.setText("" + newNotifications);
                        badgeView.setVisibility(View.VISIBLE);
                    } else {
                        badgeView.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    @Override
    public final void onResume() {
        super.onResume();
        adView.resume();
        // Notifications are refreshed on every return to the screen; white is set after
        // applyTheme, so the title ends up white whatever the theme sets.
        NotificationHelper.refresh(this);
        Controller.applyTheme(titleView);
        titleView.setTextColor(Color.WHITE);
    }

    @Override
    public final void onPause() {
        super.onPause();
        adView.pause();
    }

    /**
     * Returns false when there is no active network. From Android M on, the network must have the
     * internet capability, be validated and use cellular or wifi transport, so a validated
     * ethernet link counts as offline. Before M, any active network that is connected or
     * connecting passes. The ConnectivityManager is also kept in its field.
     */
    public final boolean isNetworkAvailable(Context context) {
        boolean isConnected = true;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e("ERROR", "HERE2");
            final Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                final NetworkCapabilities nwc = connectivityManager.getNetworkCapabilities(network);
                if (nwc != null && nwc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && nwc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    isConnected = nwc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || nwc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                } else {
                    isConnected = false;
                }
            } else {
                isConnected = false;
            }
        } else {
            Log.e("ERROR", "HERE");
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) isConnected = false;
        }
        return isConnected;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llContainerSetting:
                startActivity(new Intent(getApplicationContext(), ActivitySetting.class));
                break;
            case R.id.ivRewarded:
                // Taps within 1000 ms of the last accepted one are dropped; e.g. after a tap
                // accepted at 5000 ms, a tap at 5600 ms returns and one at 6100 ms proceeds.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if (!isNetworkAvailable(ActivityHome.this)) {
                    // When offline, a two-line message is shown as a long toast and no counter is
                    // touched.
                    statusMessage = "أنت غير متصل بالإنترنت";
                    statusMessage += "\n";
                    statusMessage += "لاستخدام ميزات التطبيق عليك مشاهدة الوحدة الاعلانية";
                    Toast.makeText(ActivityHome.this, statusMessage, Toast.LENGTH_LONG).show();
                    return;
                }
                // Read fresh from preferences rather than from the onCreate snapshot, so a recent
                // unlock stops any further ad load.
                String openSetting = Controller.getPref(getString(R.string.open_setting));
                if (openSetting.length() > 0) {
                    return;
                }
                // An empty pref counts as 0 and then 1 is added; e.g. a stored "4" becomes 5 and
                // is saved back as "5".
                settingRequestCount = (Controller.getPref(getString(R.string.adsRequestSetting)).length() == 0 ? 0 : Integer.parseInt(Controller.getPref(getString(R.string.adsRequestSetting)))) + 1;
                Controller.savePref(ActivityHome.this, getString(R.string.adsRequestSetting), "" + settingRequestCount);
                loadingDialog = new LoadingDialog(this);
                loadingDialog.messageView.setText("جاري تحميل الوحدة الإعلانية \n لحظة من فضلك..");
                // Show the loading dialog unless it is already visible
                // The loading dialog is shown before RewardedAd.load starts.
                if (!loadingDialog.dialog.isShowing()) {
                    loadingDialog.dialog.show();
                    loadingDialog.messageView.setText(loadingDialog.messageView.getText().toString());
                }
                // The load result is passed to a RewardedLoadAdapter wrapping a
                // SettingRewardedCallback for this activity.
                RewardedAd.load(this, getString(R.string.ad_rewarded_id), new AdRequest.Builder().build(), new RewardedLoadAdapter(new SettingRewardedCallback(ActivityHome.this)));
                break;
        }

    }

    /**
     * Shared by the settings rewarded button and requestSectionUnlock, so a tap on one also blocks
     * the other for a second.
     */
    public long lastClickTime = 0;

    public final void loadInterstitial() {
        // The old ad is cleared first, so showInterstitialIfDue finds null and skips showing until
        // the new load succeeds.
        interstitialAd = null;
        String adUnitId = getString(R.string.ad_full_id);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,
                adUnitId,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        // InterstitialCallback is attached as soon as the ad is stored, before any
                        // show call can reach it.
                        interstitialAd.setFullScreenContentCallback(new InterstitialCallback());
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                }
        );
    }

    @Override
    public final void showInterstitialIfDue() {
        if (interstitialCount % 3 == 0) {
            if (interstitialAd != null) {
                interstitialAd.show(this);
                interstitialCount++;
                loadInterstitial();
            }
        } else {
            interstitialCount++;
        }
    }

    /**
     * Saves open_setting as "1", which makes onClick skip further rewarded loads and makes
     * onCreate show the settings button on later launches, then swaps the buttons right away.
     */
    public final void unlockSetting() {
        Toast.makeText(this, "شكراً لك .. بإمكانك الآن استخدام ميزات التطبيق", Toast.LENGTH_LONG).show();
        Controller.savePref(ActivityHome.this, getString(R.string.open_setting), "1");
        settingContainer.setVisibility(View.VISIBLE);
        rewardedContainer.setVisibility(View.GONE);
    }

    /**
     * Single-method callback that receives a loaded RewardedAd.
     */
    public interface RewardedCallback {

        void onAdLoaded(RewardedAd ad);
    }

    @Override
    public final void setToolbarTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public final void updateToolbarTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Same flow as the rewarded button, with a separate request counter for each section.
     */
    @Override
    public final void requestSectionUnlock(String sectionId) {
        // Uses the same lastClickTime guard and offline toast pattern as the settings button.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        if (!isNetworkAvailable(ActivityHome.this)) {
            statusMessage = "أنت غير متصل بالإنترنت";
            statusMessage += "\n";
            statusMessage += "لقراءة الفصل الأخير عليك مشاهدة الوحدة الاعلانية";
            Toast.makeText(ActivityHome.this, statusMessage, Toast.LENGTH_LONG).show();
            return;
        }
        // The counter key is adsRequestSection followed by sectionId, so each section counts
        // separately. Empty means 0, then 1 is added.
        sectionRequestCount = (Controller.getPref(getString(R.string.adsRequestSection) + sectionId).length() == 0 ? 0 : Integer.parseInt(Controller.getPref(getString(R.string.adsRequestSection) + sectionId))) + 1;
        Controller.savePref(ActivityHome.this, getString(R.string.adsRequestSection) + sectionId, "" + sectionRequestCount);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.messageView.setText("جاري تحميل الوحدة الإعلانية \n لحظة من فضلك..");
        // Show the loading dialog unless it is already visible
        if (!loadingDialog.dialog.isShowing()) {
            loadingDialog.dialog.show();
            loadingDialog.messageView.setText(loadingDialog.messageView.getText().toString());
        }
        // SectionRewardedCallback receives the sectionId, so the load result stays tied to this
        // section.
        RewardedAd.load(this, getString(R.string.ad_rewarded_id), new AdRequest.Builder().build(), new RewardedLoadAdapter(new SectionRewardedCallback(ActivityHome.this, sectionId)));
    }

    /**
     * Marks the section open under open_section followed by the id, e.g. section 7 stores "1"
     * under open_section7, then asks the part fragment's adapter to rebind its rows.
     */
    public final void unlockSection(String sectionId) {
        Controller.savePref(this, getString(R.string.open_section) + sectionId, "1");
        Toast.makeText(this, "شكراً لك .. بإمكانك قراءة الفصل الأخير", Toast.LENGTH_LONG).show();
        partFragment.adapter.notifyDataSetChanged();
    }
}
