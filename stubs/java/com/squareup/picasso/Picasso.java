// Stand-in for Picasso: get() is the shared loader, load(resId) starts a request for a drawable resource.
package com.squareup.picasso;

public class Picasso {
    private static Picasso instance;

    public static synchronized Picasso get() {
        if (instance == null) {
            instance = new Picasso();
        }
        return instance;
    }

    public RequestCreator load(int resId) {
        return new RequestCreator(resId);
    }
}
