// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry
// serves: the parameters of an ad request, built with AdRequest.Builder().build(). It carries
// nothing.
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
