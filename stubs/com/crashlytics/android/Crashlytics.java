// Stand-in for Fabric's Crashlytics kit (not served; a crash reporting service): reports nothing.
package com.crashlytics.android;

/**
 * Empty, unlike Crashlytics, which is a Fabric kit.
 */
public class Crashlytics {
}
