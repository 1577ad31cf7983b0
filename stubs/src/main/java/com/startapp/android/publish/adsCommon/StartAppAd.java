// Stand-in for the StartApp SDK: ad services are not rebuilt here, so no ad is shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public static void showAd(Context context) {
    }
}
