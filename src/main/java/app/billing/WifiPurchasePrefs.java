/*
 * Reads a purchased flag from the separate "WIFI_SPOTS_MASTER" preferences file, using the same
 * lowercased key as PurchasePrefs and defaulting to false.
 */
package app.billing;

import android.content.Context;

import java.util.Locale;

public class WifiPurchasePrefs {
    public static Boolean isPurchased(Context mContext) {
        return mContext.getSharedPreferences("WIFI_SPOTS_MASTER", Context.MODE_PRIVATE).getBoolean("APP_PURCHASED".toLowerCase(Locale.getDefault()), false);
    }
}
