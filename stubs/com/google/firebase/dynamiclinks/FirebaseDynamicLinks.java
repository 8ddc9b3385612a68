package com.google.firebase.dynamiclinks;

/**
 * Stand-in for Firebase Dynamic Links, whose link service can't be had here: it builds the links
 * itself, on this device and without the network (see DynamicLink.Builder).
 */
public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
