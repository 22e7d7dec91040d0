// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry
// serves: banner sizes. Only the standard banner (320x50 dp) the app uses exists.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
