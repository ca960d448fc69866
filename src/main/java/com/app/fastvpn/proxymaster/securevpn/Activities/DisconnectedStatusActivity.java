/*
 * Fills the status screen with the last session by handing this activity to
 * ConnectedStatusActivity.showSession. It then wires the two controls, a back button and a rating
 * bar, each to a listener that receives this activity.
 */
package com.app.fastvpn.proxymaster.securevpn.Activities;

import android.os.Bundle;
import android.widget.RatingBar;

import app.ui.listeners.DisconnectedRatingListener;
import app.ui.listeners.DisconnectedClickListener;

import base.ActivityHost;

import com.app.fastvpn.proxymaster.securevpn.R;

/**
 * Shows the session the main screen handed over (status, duration, country, flag). The button
 * goes back; the rating bar leads to feedback or the store.
 */
public class DisconnectedStatusActivity extends ActivityHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnectedStatusActivity.showSession(this);
        // findViewById returns null when the current layout has no such id, so both lookups depend
        // on the layout already being in place at this point.
        findViewById(R.id.status_button).setOnClickListener(new DisconnectedClickListener(this, 0));
        ((RatingBar) findViewById(R.id.status_rating)).setOnRatingBarChangeListener(new DisconnectedRatingListener(this));
    }
}
