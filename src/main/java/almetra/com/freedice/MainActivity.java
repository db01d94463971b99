/*
 * Runs a full-screen dice roller whose three tap handlers each draw a random value from a
 * different range. Each handler plays a roll sound at once, a second sound 1.5 seconds later, and
 * after 3 seconds shows the image for the drawn value. All three handlers share one tap counter,
 * and every fourth tap shows an interstitial ad if one has loaded. The delayed steps all go
 * through one Handler, which onDestroy clears before it releases both players.
 */
package almetra.com.freedice;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class MainActivity extends AppCompatActivity {
    Button mNewGameButton;
    private ImageView imageView;
    MediaPlayer mediaPlayer;
    MediaPlayer mediaPlayer1;
    /**
     * Runs the second sound and the new image after a roll without holding up the main thread.
     */
    Handler handler = new Handler();
    /**
     * Counts taps across okib, okib1 and okib2 together: it climbs 1, 2, 3, and the fourth tap
     * takes it to 4, which the handler resets to 0.
     */
    int score;

    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting the no-title feature has to come before setContentView, or the window rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        imageView=findViewById(R.id.imageView);
        // The frame image stays until the first delayed roll image replaces it.
        imageView.setImageResource(R.drawable.frame);
        mediaPlayer = MediaPlayer.create(MainActivity.this,R.raw.kubiki);
        mediaPlayer1 = MediaPlayer.create(MainActivity.this,R.raw.mel);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Closing an ad starts loading the next one, so a later fourth tap can have one ready.
        mInterstitialAd.setAdListener(new AdListener () {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                beginPlayingGame();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending sound and image callbacks are dropped before the players are released, so none
        // of them runs on a released player after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
        mediaPlayer1.release();
    }

    /**
     * Builds a default request and starts loading; isLoaded reports false until that load has
     * finished.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void beginPlayingGame() {

    }

    /**
     * Handles a tap for a value from 2 to 12: it bumps the shared counter, may show an ad, starts
     * the roll sound, then queues the second sound and the matching image.
     */
    public void okib(View view) {

        score++;
        // A load is started on every tap, not only after an ad closes.
        requestNewInterstitial();
        // On the fourth tap score is 4, so it resets before the ad check; if no ad has loaded yet,
        // the roll still goes ahead and the count starts over.
        if (score > 3) {
            score = 0;

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                beginPlayingGame();
            }}

        beginPlayingGame();
        Random rand = new Random();
        // p is assigned once and never changed, so it is effectively final and the delayed lambda
        // may read it.
        int p;

        // nextInt(11) gives 0 to 10, so p runs from 2 to 12; for example, 0 gives 2 and 10 gives
        // 12.
        p = rand.nextInt(11) + 2;
        mediaPlayer.start();
        // The second sound starts 1.5 seconds and the new image 3 seconds after the tap.
        handler.postDelayed(mediaPlayer1::start, 1500);
        // Each tap posts its own runnable, so quick repeated taps change the image in turn, each
        // one 3 seconds after its own tap.
        handler.postDelayed(() -> {
            if(p==2){
                imageView.setImageResource(R.drawable.w2);
            }
            if(p==3){
                imageView.setImageResource(R.drawable.w3);
            }
            if(p==4){
                imageView.setImageResource(R.drawable.w4);
            }
            if(p==5){
                imageView.setImageResource(R.drawable.w5);
            }
            if(p==6){
                imageView.setImageResource(R.drawable.w6);
            }
            if(p==7){
                imageView.setImageResource(R.drawable.w7);
            }
            if(p==8){
                imageView.setImageResource(R.drawable.w8);
            }
            if(p==9){
                imageView.setImageResource(R.drawable.w9);
            }
            if(p==10){
                imageView.setImageResource(R.drawable.w10);
            }
            if(p==11){
                imageView.setImageResource(R.drawable.w11);
            }
            if(p==12){
                imageView.setImageResource(R.drawable.w12);
            }
        }, 3000);

    }
    /**
     * Same flow as okib with one value from 1 to 6, since nextInt(6) gives 0 to 5 and 1 is added.
     */
    public void okib1(View view) {
        score++;
        requestNewInterstitial();
        if (score > 3) {
            score = 0;

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                beginPlayingGame();
            }}

        beginPlayingGame();
        Random rand = new Random();
        int p;

        p = rand.nextInt(6) + 1;
        mediaPlayer.start();
        handler.postDelayed(mediaPlayer1::start, 1500);
        handler.postDelayed(() -> {
            if(p==2){
                imageView.setImageResource(R.drawable.w2);
            }
            if(p==3){
                imageView.setImageResource(R.drawable.w3);
            }
            if(p==4){
                imageView.setImageResource(R.drawable.w4);
            }
            if(p==5){
                imageView.setImageResource(R.drawable.w5);
            }
            if(p==6){
                imageView.setImageResource(R.drawable.w6);
            }
            // Each branch tests a distinct value, so checking 1 last does not change which image
            // is shown.
            if(p==1){
                imageView.setImageResource(R.drawable.w1);
            }
        }, 3000);

    }
    /**
     * Same flow as okib, but the value runs from 3 to 18 and picks images w3 to w18.
     */
    public void okib2(View view) {
        score++;
        requestNewInterstitial();
        if (score > 3) {
            score = 0;

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                beginPlayingGame();
            }}

        beginPlayingGame();
        Random rand = new Random();
        int p;

        mediaPlayer.start();
        handler.postDelayed(mediaPlayer1::start, 1500);
        // nextInt(16) gives 0 to 15, so p runs from 3 to 18. The value is drawn after the roll sound
        // starts here.
        p = rand.nextInt(16) + 3;
        handler.postDelayed(() -> {
            if(p==3){
                imageView.setImageResource(R.drawable.w3);
            }
            if(p==4){
                imageView.setImageResource(R.drawable.w4);
            }
            if(p==5){
                imageView.setImageResource(R.drawable.w5);
            }
            if(p==6){
                imageView.setImageResource(R.drawable.w6);
            }
            if(p==7){
                imageView.setImageResource(R.drawable.w7);
            }
            if(p==8){
                imageView.setImageResource(R.drawable.w8);
            }
            if(p==9){
                imageView.setImageResource(R.drawable.w9);
            }
            if(p==10){
                imageView.setImageResource(R.drawable.w10);
            }
            if(p==11){
                imageView.setImageResource(R.drawable.w11);
            }
            if(p==12){
                imageView.setImageResource(R.drawable.w12);
            }
            if(p==13){
                imageView.setImageResource(R.drawable.w13);
            }
            if(p==14){
                imageView.setImageResource(R.drawable.w14);
            }
            if(p==15){
                imageView.setImageResource(R.drawable.w15);
            }
            if(p==16){
                imageView.setImageResource(R.drawable.w16);
            }
            if(p==17){
                imageView.setImageResource(R.drawable.w17);
            }
            if(p==18){
                imageView.setImageResource(R.drawable.w18);
            }
        }, 3000);

    }

}
