/*
 * Runs the AdMobAndroid activity under Robolectric and checks its bridge calls: locale pick-up,
 * toasts, banner hiding, ad removal purchases, saving and restoring preferences, analytics events,
 * sign-in, scores, leaderboards and the routing of activity results. Each test starts from a fresh
 * launch with a Russian system locale and level1 as the max level. launchAgain() builds a new
 * activity over the same stored preferences, to check what survives a restart.
 */
package ru.tallefen.maidan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidEventListener;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.GamesClient;
import com.google.example.games.basegameutils.GameHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import ru.tallefen.maidan.levels.GlobConst;
import ru.tallefen.maidan.levels.Level;

@RunWith(RobolectricTestRunner.class)
public class AdMobAndroidTest {
    private ActivityController<AdMobAndroid> controller;
    private AdMobAndroid activity;

    @Before
    public void launch() {
        // The activity derives GlobConst.locale from the default locale at launch, so the locale
        // is set before the activity is built.
        Locale.setDefault(new Locale("ru", "RU"));
        Level.currentMaxLevel = Level.level1;
        launchAgain();
    }

    @After
    public void payNoMore() {
        // The paid answer is static, so it is reset after each test to keep a paid purchase from
        // leaking into the next test.
        IabHelper.answerPaid(false);
    }

    private void launchAgain() {
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(AdMobAndroid.class).setup();
        activity = controller.get();
    }

    private ViewGroup layout() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private AdView banner() {
        // The banner is the layout's second child; without it the layout holds only the game view,
        // and this returns null.
        return layout().getChildCount() > 1 ? (AdView) layout().getChildAt(1) : null;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("prefs_stars", Context.MODE_PRIVATE);
    }

    private GamesClient gamesClient() {
        // Reads the private gameHelper field to reach the games client's recorded scores.
        return ((GameHelper) ReflectionHelpers.getField(activity, "gameHelper")).getGamesClient();
    }

    @Test
    public void launchTakesTheSystemLanguageAndShowsTheGameWithTheBanner() {
        assertEquals("ru", GlobConst.locale);
        assertTrue(layout().getChildAt(0) instanceof View);
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertNotNull(ReflectionHelpers.getField(activity, "paymentManager"));

        // The Ukrainian locale uk maps to ua, and English maps to en.
        Locale.setDefault(new Locale("uk", "UA"));
        launchAgain();
        assertEquals("ua", GlobConst.locale);
        Locale.setDefault(Locale.ENGLISH);
        launchAgain();
        assertEquals("en", GlobConst.locale);
    }

    @Test
    public void showMessageToastsAndHideAdsHidesTheBanner() {
        activity.showMessage("Can't open. It's so far.");
        activity.hideAds();
        // Runs the work posted to the main thread, such as the toast and the visibility change,
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Can't open. It's so far.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, banner().getVisibility());
    }

    @Test
    public void removeAdsUnpaidTellsSoAndKeepsTheAds() {
        activity.removeAds();
        Object helper = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "paymentManager"), "mHelper");
        // lastSku records the product that the purchase asked for.
        assertEquals("remove_adware_4usd", ((IabHelper) helper).lastSku);
        assertEquals("Payment isn't successful.", ShadowToast.getTextOfLatestToast());
        // An unpaid purchase stores nothing, so the relaunched activity shows the banner again.
        assertFalse(prefs().getBoolean("isAdwareRemoved", false));
        launchAgain();
        assertNotNull(banner());
    }

    @Test
    public void removeAdsPaidRemovesAndSavesAdwareAtOnce() {
        IabHelper.answerPaid(true);
        activity.removeAds();
        // The flag is saved during removeAds itself, with no pause or exit; the relaunch then
        // builds no banner and no payment manager.
        assertTrue(prefs().getBoolean("isAdwareRemoved", false));
        launchAgain();
        assertNull("no banner after the reload", banner());
        assertNull(ReflectionHelpers.getField(activity, "paymentManager"));
    }

    @Test
    public void stopExitAndSaveStoreTheMaxLevelAndTheNextLaunchRestoresIt() {
        Level.currentMaxLevel = Level.splash;
        controller.pause().stop();
        assertEquals("splash", prefs().getString("maxLevel", null));
        // The default passed here is true, so a false result proves the flag was written as false.
        assertFalse(prefs().getBoolean("isAdwareRemoved", true));
        Level.currentMaxLevel = Level.level1;
        // onExit and savePreferences each write the current max level too.
        activity.onExit();
        assertEquals("level1", prefs().getString("maxLevel", null));
        Level.currentMaxLevel = Level.splash;
        activity.savePreferences();
        Level.currentMaxLevel = Level.level1;
        // The relaunch restores the saved splash level, overriding the level1 set just before.
        launchAgain();
        assertEquals(Level.splash, Level.currentMaxLevel);
    }

    @Test
    public void trackEventReachesAnalyticsWhichStartsWithTheActivity() {
        assertSame(activity, EasyTracker.getInstance().startedActivity);
        activity.trackEvent("gameplay", "removeAds", "", 0L);
        List<Object> last = EasyTracker.getTracker().events.get(EasyTracker.getTracker().events.size() - 1);
        assertEquals(Arrays.<Object>asList("gameplay", "removeAds", "", 0L), last);
    }

    @Test
    public void signInSubmitsAScoreSetBeforeAndOpensItsLeaderboard() {
        // A score set before sign-in is held and submitted once signing in completes; it is
        // recorded as ":42".
        activity.setScore(42);
        activity.logIn();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isSignedIn());
        assertEquals(Arrays.asList(":42"), gamesClient().submittedScores);
        // Signing in also opens the leaderboard as an activity started for a result.
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        activity.logOut();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isSignedIn());
    }

    @Test
    public void scoresAndLeaderboardsReachTheGamesClient() {
        activity.submitScore(7);
        assertEquals(Arrays.asList(":7"), gamesClient().submittedScores);
        activity.showLeaderboards();
        activity.showLeaderboardById("board");
        activity.showCurrentLeaderboard();
        // The most recently started comes first.
        assertEquals("", shadowOf(activity).getNextStartedActivityForResult().intent
                .getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));
        assertEquals("board", shadowOf(activity).getNextStartedActivityForResult().intent
                .getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));
        // The last one, from showLeaderboards, opens all leaderboards and carries no id.
        Intent all = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GamesClient.ACTION_SHOW_LEADERBOARDS, all.getAction());
        assertFalse(all.hasExtra(GamesClient.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void activityResultGoesToThePaymentManagerFirst() {
        final List<Integer> reachedActivity = new ArrayList<Integer>();
        activity.addAndroidEventListener(new AndroidEventListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                reachedActivity.add(requestCode);
            }
        });
        // Starts a purchase, so the payment manager is waiting for its result.
        activity.removeAds();
        // The payment manager takes 505 as the purchase's result and stops it there; 5001 goes on
        // to the activity's listeners.
        for (int requestCode : new int[] {505, 5001}) {
            ReflectionHelpers.callInstanceMethod(activity, "onActivityResult", ClassParameter.from(int.class, requestCode),
                    ClassParameter.from(int.class, 0), ClassParameter.from(Intent.class, null));
        }
        assertEquals("the purchase's result is taken by the payment manager", Arrays.asList(5001), reachedActivity);
    }
}
