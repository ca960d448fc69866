/*
 * Persists the purchased flag as a boolean in the private "VPN" preferences file. Reads default to
 * false when nothing has been stored. Both methods lowercase the key with the default locale, so
 * they always agree on the same key.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class PurchasePrefs {


    public static Boolean isPurchased(Context mContext) {
        return mContext.getSharedPreferences("VPN", Context.MODE_PRIVATE).getBoolean("APP_PURCHASED".toLowerCase(Locale.getDefault()), false);
    }

    public static void setPurchased(Context mContext, Boolean mValue) {
        SharedPreferences.Editor onBoardingPredEditor = mContext.getSharedPreferences("VPN", Context.MODE_PRIVATE).edit();
        // Same key as isPurchased reads.
        onBoardingPredEditor.putBoolean("APP_PURCHASED".toLowerCase(Locale.getDefault()), mValue);
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // following isPurchased call already sees the new value.
        onBoardingPredEditor.apply();
    }

}
