/*
 * Shows the subscription screen: sets the toolbar with an empty title and an up arrow, creates a
 * PurchaseManager for this activity, and wires the two option views to click listeners, each given
 * this activity and a number.
 */
package com.app.fastvpn.proxymaster.securevpn.view.activites;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.billing.PurchaseManager;
import app.ui.click.ClickDispatcher;
import app.ui.listeners.DisconnectedClickListener;

import com.app.fastvpn.proxymaster.securevpn.R;

import base.ActivityHost;

public class SubscriptionActivity extends ActivityHost {
    public static final int DEFAULT_INDEX = 0;
    public PurchaseManager binding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subscription);

        Toolbar toolbar = findViewById(R.id.faq_toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here because setSupportActionBar ran just before with a
        // toolbar from the layout.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        binding = new PurchaseManager(this);

        findViewById(R.id.noadsclick).setOnClickListener(new ClickDispatcher(this, 1));

        findViewById(R.id.allserversclick).setOnClickListener(new DisconnectedClickListener(this, 2));

    }
}
