// Stand-in for Crashlytics (com.crashlytics.android), which no registry serves: a kit that
// MainApplication hands to Fabric.with; it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
