/*
 * Declares two permission name strings as constants, nested under a permission class in the manner
 * of Android's own Manifest.
 */
package com.ellatro.callreject;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ellatro.callreject.permission.C2D_MESSAGE";
        public static final String RECEIVE_STATE = "filedownloader.permission.RECEIVE_STATE";
    }
}
