/*
 * A RecyclerView subclass that adds no behaviour of its own; the two-argument constructor is the
 * one layout inflation calls.
 */
package com.app.fastvpn.proxymaster.securevpn.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The server list's RecyclerView, inflated from activity_change_server.
 */
public class EmptyRecyclerView extends RecyclerView {
    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
