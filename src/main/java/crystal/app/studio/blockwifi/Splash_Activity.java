/*
 * Shows a full-screen, title-less splash and starts an interstitial load. After 1.5 seconds it
 * opens Crystal_StartActivity, shows the interstitial over it if isLoaded() reports ready, and finishes
 * itself.
 */
package crystal.app.studio.blockwifi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.ads.AdSettings;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.ads.listeners.SplashAdmobInterstitialListener;

public class Splash_Activity extends AppCompatActivity {

    public final static int DEFAULT_FLAG = 0;
    public InterstitialAd interstitialAd;
    /** Posts the move to the start screen; onDestroy drops it when the user leaves first. */
    public Handler handler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features and flags must be set before the content view is installed, so these run
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        AdRequest.Builder builder = new AdRequest.Builder();
        interstitialAd.loadAd(builder.build());
        interstitialAd.setAdListener(new SplashAdmobInterstitialListener(this));



        // The Handler is created on the main thread, so run executes there after 1500 ms; the load
        // started above has only that long to complete.
        handler.postDelayed(new Runnable() {
            public void run() {

               startActivity(new Intent(Splash_Activity.this, Crystal_StartActivity.class));

                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else
                {

                    Log.e("TAG Admob", "The interstitial wasn't loaded yet.");
                }
                // Finishing removes the splash from the back stack, so leaving the next screen
                // never returns here.
                Splash_Activity.this.finish();
            }
        }, 1500);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
