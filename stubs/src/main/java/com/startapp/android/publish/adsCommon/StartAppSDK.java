// Stand-in for the StartApp SDK: ad services are not rebuilt here.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    /**
     * Ignores all arguments; the SDK's init registers the app ID.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
