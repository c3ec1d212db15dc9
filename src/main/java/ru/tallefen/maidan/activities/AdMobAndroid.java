/*
 * Android activity that hosts the libGDX MaidanGame in a RelativeLayout and adds an AdMob banner
 * over it only when GlobConst.isAdWareShowing is true. It serves as the game's
 * IActivityRequestHandler for ads, toasts, analytics, purchases and Play Games sign-in and
 * leaderboards. onCreate sets up the locale and preferences before it creates the game, then adds
 * the banner and PaymentManager. Requests that touch views go through a main-thread Handler or
 * runOnUiThread. gamePreferences lasts for the whole lifecycle and is saved from onStop, onExit
 * and savePreferences.
 */
package ru.tallefen.maidan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.test.core.AppProperties;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Purchase;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.example.games.basegameutils.GameHelper;

import java.util.Locale;

import ru.tallefen.maidan.MaidanGame;
import ru.tallefen.maidan.R;
import ru.tallefen.maidan.financial.PaymentManager;
import ru.tallefen.maidan.levels.GlobConst;
import ru.tallefen.maidan.listeners.IActivityRequestHandler;
import ru.tallefen.maidan.music.MidiPlayer;

public class AdMobAndroid extends AndroidApplication implements IActivityRequestHandler, GameHelper.GameHelperListener {

    private static final int HIDE_ADS = 0;
    private static final int SHOW_ADS = 1;
    private static final int SHOW_MESSAGE = 2;
    /**
     * Also marks "no score yet" in publishedScore, so a real score of exactly 100000 counts as
     * unset in onSignInSucceeded.
     */
    public static final int MAX_SCORE = 100000;
    private final int RC_RESOLVE = 5000;
    /**
     * Request code for the leaderboard screens; their results reach onActivityResult and are
     * passed on to gameHelper.
     */
    private final int RC_UNUSED = 5001;
    /**
     * The Handler is created with no Looper argument while the activity is being constructed, so
     * it binds to the main thread. Messages sent from any thread therefore change views and show
     * toasts on the UI thread.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE_ADS: {
                    hideAdware();
                    break;
                }
                case SHOW_ADS: {
                    adView.setVisibility(View.VISIBLE);
                    break;
                }
                case SHOW_MESSAGE: {
                    Toast.makeText(AdMobAndroid.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
                }
            }
        }
    };
    private AdView adView;
    private GameHelper gameHelper;
    private PaymentManager paymentManager;
    /**
     * Score held until sign-in completes; it starts at the MAX_SCORE marker.
     */
    private int publishedScore = MAX_SCORE;
    GamePreferences gamePreferences;
    /**
     * The latest toast text. Each toast takes its own text from its message, so a second
     * showMessage before the handler runs does not change the first.
     */
    private String message = ""; //toast message
    /**
     * Set once in onCreate; the timings sent from onStop, onDestroy and onExit all measure from
     * it.
     */
    long activeTime = 0;

    /**
     * GameHelper is built here, before onCreate, and receives this activity as its listener only
     * later, in setup.
     */
    public AdMobAndroid() {
        gameHelper = new GameHelper(this);
        gameHelper.enableDebugLog(true, "MYTAG");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EasyTracker.getInstance().setContext(this);
        activeTime = System.currentTimeMillis();


        // Matches on the language code: ru maps to ru, uk maps to ua and anything else falls back
        // to en.
        if (Locale.getDefault().getLanguage().contains("ru")) {
            GlobConst.locale = "ru";
        } else if (Locale.getDefault().getLanguage().contains("uk")) {
            GlobConst.locale = "ua";
        } else {
            GlobConst.locale = "en";
        }
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        setLocaleOfApp();
        RelativeLayout layout = new RelativeLayout(this);
        // requestWindowFeature has to run before any content is set, and that happens only at the
        // end, with setContentView.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // Registers this activity as GameHelper's listener, so onSignInSucceeded and
        // onSignInFailed below receive the outcome.
        gameHelper.setup(this);
        // Preferences load before the game object is built, so Level.currentMaxLevel and
        // GlobConst.isAdWareShowing are already filled when MaidanGame is constructed.
        createPreferencesIfNeed();
        MidiPlayer midiPlayer = new AndroidMidiPlayer(getApplicationContext());
        View gameView = initializeForView(new MaidanGame(this, midiPlayer   ), config);

        // The game view goes in first, so the banner added later in setUpAdView is drawn above it
        // in the RelativeLayout.
        layout.addView(gameView);


        // GlobConst.isAdWareShowing is set by the GamePreferences constructor, which the first
        // createPreferencesIfNeed call runs; the second call does nothing here.
        if (GlobConst.isAdWareShowing) {
            setUpAdView(layout);
            createPreferencesIfNeed();
            // A successful purchase is saved at once. GlobConst.isAdWareShowing is computed only
            // when GamePreferences is constructed, so the banner stays until the next start, as
            // the toast says.
            paymentManager = new PaymentManager(this, new IabHelper.OnIabPurchaseFinishedListener() {

                @Override
                public void onIabPurchaseFinished(final IabResult result, final Purchase info) {
                    if (result.isFailure()) {
                        Toast.makeText(AdMobAndroid.this, "Payment isn't successful.",
                                Toast.LENGTH_LONG).show();
                    } else {
                        gamePreferences.removeAdware();
                        Toast.makeText(AdMobAndroid.this, "Adware removed. " +
                                "Changes will take effect after reload.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        setContentView(layout);
    }

    /**
     * Reached through the HIDE_ADS message, so it runs on the UI thread; GONE also frees the
     * banner's layout space.
     */
    private void hideAdware() {
        if (adView.getVisibility() == View.VISIBLE) {
            adView.setVisibility(View.GONE);
        }
    }

    private void createPreferencesIfNeed() {
        if (gamePreferences == null) {
            gamePreferences = new GamePreferences(this);
        }
    }

    private void setUpAdView(final RelativeLayout layout) {

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_publisher_id));
        adView.setAdSize(AdSize.BANNER);
        // Each time an ad opens, it is reported to analytics as one target/onClickAdware event.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {
                trackEvent("target", "onClickAdware", "", 1L);
                super.onAdOpened();
            }

        });
        AdRequest adRequest = new AdRequest.Builder().build();
//Loading the ad
        adView.loadAd(adRequest);
//Adding the adView
        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchors the banner to the bottom-left corner, over the game view.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layout.addView(adView, adParams);
    }

    private void setLocaleOfApp() {
        // Uses the country rather than the language: a device with language ru in another country
        // gets GlobConst.locale ru but isRussianLang false.
        AppProperties.isRussianLang = Locale.getDefault().getCountry().equals("RU");

    }

    @Override
    public void hideAds() {
        // Only queues the request; the banner is hidden when the main thread handles HIDE_ADS.
        handler.sendEmptyMessage(HIDE_ADS);
    }


    @Override
    public void removeAds() {
        paymentManager.launchPaymentProcedure();
    }

    /*
    * Called when the Activity becomes visible.
    */
    @Override
    public void onStart() {
        // The analytics session starts only if the analytics_enabled resource flag is true.
        if (getResources().getBoolean(R.bool.analytics_enabled)) {
            EasyTracker.getInstance().activityStart(this);
        }

        super.onStart();
        gameHelper.onStart(this);

    }

    /**
     * Called when the Activity is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Reports milliseconds since onCreate under the adscreen label, then writes preferences so
        // progress survives the stop.
        EasyTracker.getTracker().sendTiming("stop", System.currentTimeMillis() - activeTime, "adscreen", "a");
        gamePreferences.savePreferences();
        EasyTracker.getInstance().activityStop(this);
        gameHelper.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The payment manager gets the first chance at the result. super sees it only when there
        // is no payment manager or it declines the result. gameHelper always sees it, so sign-in
        // resolution can finish.
        if (paymentManager == null || !paymentManager.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        gameHelper.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void logIn() {
        try {
            // GameHelper's sign-in starts UI, so it is posted to the main thread. logIn returns
            // before sign-in finishes, and the outcome arrives in onSignInSucceeded or
            // onSignInFailed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gameHelper.beginUserInitiatedSignIn();
                }
            });
        } catch (final Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public void logOut() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gameHelper.signOut();
                }
            });
        } catch (final Exception ex) {
        }
    }

    @Override
    public boolean isSignedIn() {
        return gameHelper.isSignedIn();
    }

    @Override
    public void submitScore(int score) {
        System.out.println("in submit score");
        gameHelper.getGamesClient().submitScore(currentLeaderBoardId(), score);
    }

    @Override
    public void setScore(int score) {
        // Only stores the score; it is submitted once sign-in succeeds. For example, setScore(420)
        // followed by a successful sign-in submits 420 and opens that leaderboard.
        publishedScore = score;
    }

    @Override
    public void showLeaderboards() {
        startActivityForResult(gameHelper.getGamesClient().getAllLeaderboardsIntent(), RC_UNUSED);
    }

    @Override
    public void showLeaderboardById(String leaderBoardId) {
        startActivityForResult(gameHelper.getGamesClient().getLeaderboardIntent(leaderBoardId), RC_UNUSED);
    }

    @Override
    public void showCurrentLeaderboard() {
        startActivityForResult(gameHelper.getGamesClient().getLeaderboardIntent(
                currentLeaderBoardId()), RC_UNUSED);
    }

    @Override
    public void showMessage(String message) {
        this.message = message;
        handler.sendMessage(handler.obtainMessage(SHOW_MESSAGE, message));
    }

    @Override
    public void trackEvent(String category, String action, String label, Long value) {
        EasyTracker.getTracker().sendEvent(category, action, label, value);

    }

    @Override
    protected void onDestroy() {
        // Timing labelled onDestroy, measured from the onCreate timestamp.
        EasyTracker.getTracker().sendTiming("stop", System.currentTimeMillis() - activeTime, "onDestroy", "");

        EasyTracker.getInstance().activityStop(this);
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }

    @Override
    public void onExit() {
        // Records the time since onCreate and saves preferences; unlike onStop, it does not stop
        // the analytics session.
        EasyTracker.getTracker().sendTiming("stop", System.currentTimeMillis() - activeTime, "onExit", "");
        gamePreferences.savePreferences();
    }

    /**
     * Handle sign-in failure.
     */
    @Override
    public void onSignInFailed() {
        System.out.println("sign in failed");
    }

    /**
     * Handle successful sign-in.
     */
    @Override
    public void onSignInSucceeded() {
        System.out.println("sign in succeeded");

        // MAX_SCORE means setScore was never called, so a sign-in with no pending score submits
        // nothing.
        if (publishedScore != MAX_SCORE) {
            submitScore(publishedScore);
            showLeaderboardById(currentLeaderBoardId());
        }

    }

    private String currentLeaderBoardId() {
        return "";
    }

    @Override
    public void savePreferences() {
        // Forwards to GamePreferences; gamePreferences exists once onCreate has run.
        gamePreferences.savePreferences();
    }
}
