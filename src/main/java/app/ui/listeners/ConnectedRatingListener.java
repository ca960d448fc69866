/*
 * Responds to a rating bar change by sending low ratings to a mail feedback chooser and higher
 * ratings to the app's store page. Ratings of 3.0 or less build a send intent, pinned to one mail
 * app package, with a fixed recipient, subject and body. Higher ratings open a market link and
 * fall back to a web store link when no activity handles the market scheme.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectedRatingListener implements RatingBar.OnRatingBarChangeListener {

    public final Activity activity;

    public ConnectedRatingListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Reads the bar's current rating rather than the rating argument; for example, 3.0 goes to
        // feedback and 3.5 goes to the store page.
        if (ratingBar.getRating() <= 3.0f) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            intent.putExtra(Intent.EXTRA_TEXT, "your feedback matters...");
            intent.setType("text/html");
            intent.setPackage("com.google.android.gm");
            activity.startActivity(Intent.createChooser(intent, "Send mail"));
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Intrinsics.stringPlus("market://details?id=", "com.app.fastvpn.proxymaster.securevpn"))));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Intrinsics.stringPlus("http://play.google.com/store/apps/details?id=", "com.app.fastvpn.proxymaster.securevpn"))));
        }
    }
}
