/*
 * Drives the app's launch activity under Robolectric: it taps the range buttons by their labels,
 * moves the paused main looper's clock forward, then checks the sounds, the shown picture, the
 * score reset on the fourth roll and the interstitial ad. launch() runs before each test and
 * builds a fresh activity, so no score or ad state carries over between tests. tap() clicks a
 * button, shownAfter() advances time and reads the picture through shownPicture(), and pictures()
 * gives the faces each range may show.
 */
package almetra.com.freedice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        // The host plays no media: it is told the sources exist, as a phone's would.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolves the class from the manifest's launch intent; the cast below fails unless that
        // class is MainActivity.
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        activity = (MainActivity) Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup().get();
    }

    private void tap(String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view may carry the label, so an ambiguous label fails the test instead of
        // clicking the wrong button.
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    private int shownAfter(long millis) {
        // Advances the main looper's clock and runs each task that falls due; calls add up, so two
        // 1500 ms calls reach the 3 s mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shownPicture();
    }

    private int shownPicture() {
        return shadowOf(((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
    }

    private static List<Integer> pictures(int from, int to) {
        List<Integer> all = Arrays.asList(R.drawable.w1, R.drawable.w2, R.drawable.w3, R.drawable.w4,
                R.drawable.w5, R.drawable.w6, R.drawable.w7, R.drawable.w8, R.drawable.w9, R.drawable.w10,
                R.drawable.w11, R.drawable.w12, R.drawable.w13, R.drawable.w14, R.drawable.w15,
                R.drawable.w16, R.drawable.w17, R.drawable.w18);
        // Face numbers are 1-based and inclusive: pictures(2, 12) takes indices 1 to 11, which is
        // w2 through w12.
        return all.subList(from - 1, to);
    }

    @Test
    public void startsFullScreenWithFrame() {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(activity.getSupportActionBar());
        assertEquals(R.drawable.frame, shownPicture());
    }

    @Test
    public void rollsOneToSix() {
        tap("1-6");
        // The tap returns at once; the second sound follows 1.5 s later and the picture 3 s after the tap.
        assertEquals(R.drawable.frame, shownPicture());
        assertFalse(activity.mediaPlayer1.isPlaying());
        assertEquals(R.drawable.frame, shownAfter(1500));
        assertTrue(activity.mediaPlayer1.isPlaying());
        assertTrue(pictures(1, 6).contains(shownAfter(1500)));
    }

    @Test
    public void rollsTwoToTwelve() {
        tap("2-12");
        assertTrue(pictures(2, 12).contains(shownAfter(3000)));
    }

    @Test
    public void rollsThreeToEighteen() {
        tap("3-18");
        assertTrue(pictures(3, 18).contains(shownAfter(3000)));
    }

    @Test
    public void fourthRollShowsReadyAd() {
        tap("1-6");
        tap("2-12");
        tap("3-18");
        // Runs the tasks that are due now, among them the ad load posted on the main thread, so
        // the ad is ready before the fourth tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mInterstitialAd.isLoaded());
        tap("1-6");
        assertEquals(0, activity.score);
        assertFalse(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void fourthRollWithoutAdGoesOn() {
        for (int i = 0; i < 3; i++) {
            tap("2-12");
        }
        // The main looper was never idled, so the posted load has not run and the fourth roll
        // finds no ready ad.
        assertFalse(activity.mInterstitialAd.isLoaded());
        tap("2-12");
        assertNotEquals(R.drawable.frame, shownAfter(3000));
        // The count still returns to zero on the fourth roll even though no ad was shown.
        assertEquals(0, activity.score);
    }
}
