/*
 * Shows a session from Intent extras and hooks up the back button and rating bar. onCreate calls
 * showSession, which sets the layout before any findViewById so the lookups find the status views.
 */
package com.app.fastvpn.proxymaster.securevpn.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.ui.listeners.ConnectedRatingListener;
import app.ui.listeners.MainActionClickListener;

import base.ActivityHost;

import com.app.fastvpn.proxymaster.securevpn.R;

/**
 * Shows the session the main screen handed over (status, duration, country, flag). The button
 * goes back; the rating bar leads to feedback or the store.
 */
public class ConnectedStatusActivity extends ActivityHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSession(this);
        // Listeners are attached after showSession because only then do the status_button and
        // status_rating views exist.
        findViewById(R.id.status_button).setOnClickListener(new MainActionClickListener(this, 0));
        ((RatingBar) findViewById(R.id.status_rating)).setOnRatingBarChangeListener(new ConnectedRatingListener(this));
    }

    /** Shows the status screen layout with the session in the activity's extras. */
    static void showSession(Activity activity) {
        activity.setContentView(R.layout.activity_status);
        // Extras come from whatever Intent started the activity. A missing string extra gives
        // null, which setText shows as empty text, and a missing countryflag clears the image.
        Intent intent = activity.getIntent();
        ((TextView) activity.findViewById(R.id.status_text)).setText(intent.getStringExtra("status"));
        ((TextView) activity.findViewById(R.id.status_duration)).setText(intent.getStringExtra("duration"));
        ((TextView) activity.findViewById(R.id.status_country)).setText(intent.getStringExtra("country"));
        ((ImageView) activity.findViewById(R.id.status_flag)).setImageBitmap(intent.getParcelableExtra("countryflag"));
    }
}
