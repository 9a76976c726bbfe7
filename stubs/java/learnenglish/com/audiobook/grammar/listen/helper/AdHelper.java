// Stand-in for the listening screens' ad helper (an ad service's listener): no ad is ever loaded, so nothing fires;
// onAdLoaded can be overridden as the screens do.
package learnenglish.com.audiobook.grammar.listen.helper;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

public class AdHelper extends AdListener {
    public AdHelper(Activity activity, boolean isBanner) {
    }
}
