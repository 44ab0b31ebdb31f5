package com.fenvevio.gesu;

public final class Manifest {
    public static final class permission {
        /**
         * Permission string tied to the com.fenvevio.gesu package, not this one.
         */
        public static final String C2D_MESSAGE="com.fenvevio.gesu.permission.C2D_MESSAGE";
    }
}
