package usa.phone.numbers.temporary.numbers;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Holds the interstitial ad that a messages screen shows when it opens. mInterstitialAd stays null
 * until an ad has loaded.
 */
public class LoadShowClass {
    static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    public static InterstitialAd mInterstitialAd;

    public static void Load(Context context) {
        InterstitialAd.load(
                context,
                AD_UNIT_ID,
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }
                });
    }

    /** Shows the loaded ad once, then loads the next one. */
    public static void Show(Activity activity) {
        mInterstitialAd.show(activity);
        mInterstitialAd = null;
        Load(activity);
    }
}
