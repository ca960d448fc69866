/*
 * Adapts the back-press sheet's rating bar to the status screens' rating logic. Each change is
 * passed on to a new ConnectedRatingListener built for the main activity.
 */
package helpers;

import android.app.Dialog;
import android.widget.RatingBar;

import app.ui.listeners.ConnectedRatingListener;

import com.app.fastvpn.proxymaster.securevpn.MainActivity;

/**
 * Rating bar of the back-press sheet: closes the sheet, then rates as the status screens do (3 or
 * less opens a feedback mail chooser, more opens the store listing).
 */
public class RatingListener implements RatingBar.OnRatingBarChangeListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public RatingListener(RatingBar ratingBar, MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Dismissing first means the sheet is closed whichever branch the delegated rating takes.
        dialog.dismiss();
        // A new delegate is made for every change, so nothing is kept here between ratings; the
        // bar and the values from this callback are forwarded unchanged.
        new ConnectedRatingListener(activity).onRatingChanged(ratingBar, rating, fromUser);
    }
}
