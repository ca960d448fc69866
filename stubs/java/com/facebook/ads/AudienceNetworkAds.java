// Stand-in for Audience Network's SDK start: there is no ad network here to start.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
