package com.twitter.sdk.android.unity;

public final class Manifest {
    public static final class permission {
        /**
         * Same value as com.fenvevio.gesu.Manifest; the prefix is the app package, not this one.
         */
        public static final String C2D_MESSAGE="com.fenvevio.gesu.permission.C2D_MESSAGE";
    }
}
