/*
 * Entry screen reached after the splash. It wires five image buttons, requests a native ad once at
 * creation and a fresh interstitial on every resume, and replaces the normal back action with a
 * rate dialog. The start button opens HomeActivity and then shows the interstitial only if the one
 * requested in the latest onResume is ready. The rate button goes through openUrl to the store
 * listing for this package. Share and the two web links hand intents to other apps. Ad objects and
 * views are kept in public fields, so code outside the class can reach them.
 */
package crystal.app.studio.blockwifi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import crystal.app.studio.blockwifi.Activities.HomeActivity;

import app.ads.listeners.MarketLinkClickListener;
import app.ads.listeners.StartCloseClickListener;
import app.ads.listeners.StartInterstitialAdListener;
import app.ads.listeners.StartNativeAdListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Crystal_StartActivity extends Activity {
    public ImageView startButton, rateButton, moreButton, shareButton, policyButton;
    public Dialog rateDialog;
    public TextView rateNowText,laterText;
    public RelativeLayout adContainer;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout nativeAdContainer;
    public NativeAd nativeAd;
    public InterstitialAd interstitialAd;


    @Override
        public void onBackPressed() {
            // Back never leaves this screen directly. Each press builds a new dialog from
            // R.layout.rate_dialog, and what happens next depends on the listeners attached to its
            // two text views.
            rateDialog=new Dialog(this);
            rateDialog.setContentView(R.layout.rate_dialog);
            rateNowText=rateDialog.findViewById(R.id.ratenow);
            laterText=rateDialog.findViewById(R.id.later);


            rateNowText.setOnClickListener(new MarketLinkClickListener(this));
            laterText.setOnClickListener(new StartCloseClickListener(this));

            // Not cancelable, so the back key and outside touches cannot dismiss it; only the
            // ratenow and later views' listeners can act.
            rateDialog.setCancelable(false);
            rateDialog.show();

            // The dialog's view tree exists once setContentView has run, so the container can be
            // looked up here. It is emptied before the new view is added, so it never holds more
            // than one child.
            adContainer = (RelativeLayout) rateDialog.findViewById(R.id.adView);
            // The AdView gets a size, a unit id, and a request built from an empty builder
            // before it is added to the dialog.
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            AdRequest.Builder builder = new AdRequest.Builder();
            adView.loadAd(builder.build());
            if (adContainer != null) {
                adContainer.removeAllViews();
            }
            adContainer.addView(adView);

         }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.crystal_start);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        moreButton = findViewById(R.id.more);
        rateButton = findViewById(R.id.rate);
        shareButton=findViewById(R.id.share);
        policyButton = findViewById(R.id.policy);

        // The native ad is requested once per creation, not per resume. Its outcome goes to a
        // StartNativeAdListener that holds this activity.
        nativeAd = new NativeAd(this, "YOUR_FB_NATIVE_PLACEMENT_ID");
        StartNativeAdListener nativeAdListener = new StartNativeAdListener(this);
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
        startButton = findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HomeActivity is started first, so the interstitial, if any, is shown over it.
                Intent intent = new Intent(Crystal_StartActivity.this, HomeActivity.class);

              Crystal_StartActivity.this.startActivity(intent);
                // The three checks skip the ad when the load from onResume has not finished or has
                // been invalidated. Navigation happens either way.
                if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                    interstitialAd.show();
                }

            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPackageName() makes this link point at whatever package is installed, so it
                // needs no change when the package name changes.
                openUrl("market://details?id=" + getPackageName());
            }
        });



        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
              Crystal_StartActivity.this.startActivity(intent);
            }
        });

        policyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://policy.example/privacy"));
             Crystal_StartActivity.this.startActivity(intent);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain-text share. The chooser asks for a target on every tap, and the text
                // carries a store link built from the package name.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT,"APP NAME (Open it in Google Play Store to Download the Application)");
                i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+getPackageName());
                startActivity(Intent.createChooser(i, "Share via"));
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();

        // A new interstitial replaces the previous object, released here, on each resume, so
        // returning from HomeActivity starts a fresh load before the next start tap.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        // Create the interstitial unit with a placement ID (generate your own on the Facebook app settings).
        StartInterstitialAdListener interstitialAdListener = new StartInterstitialAdListener(this);

        // Load the interstitial ad.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }
    @Override
    public void onDestroy() {
        // Both ads hold this activity, so they are released with it.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Views the URI with whatever app claims it. If none does, startActivity throws
     * ActivityNotFoundException and a long toast is shown instead of the screen crashing.
     */
    public void openUrl(String url) {
        final Uri marketUri = Uri.parse(url);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }


    }

}
