/*
 * Holds the Firebase messaging topic name that App subscribes the device to.
 */
package com.ellatro.callreject.helper;

public class Constants {
    public final static String CALL_REJECT = "CALL_REJECT";
}
