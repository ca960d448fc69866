/*
 * Puts the privacy policy layout on screen and hooks the toolbar's navigation icon to a
 * PrivacyClickListener built with this activity and 0.
 */
package com.app.fastvpn.proxymaster.securevpn.Activities;

import android.os.Bundle;
import android.widget.Toolbar;

import app.ui.listeners.PrivacyClickListener;

import base.ActivityHost;

import com.app.fastvpn.proxymaster.securevpn.R;

/**
 * Shows the privacy policy text; the toolbar's navigation button goes back.
 */
public class PrivacyPolicyActivity extends ActivityHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the toolbar lookup, which would find nothing without a layout.
        setContentView(R.layout.activity_privacy_policy);
        ((Toolbar) findViewById(R.id.privacy_toolbar)).setNavigationOnClickListener(new PrivacyClickListener(this, 0));
    }
}
