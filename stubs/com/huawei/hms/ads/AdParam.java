// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: the
// parameters of an ad request, built with AdParam.Builder().build(). It carries nothing.
package com.huawei.hms.ads;

public class AdParam {
    AdParam() {
    }

    public static class Builder {
        public Builder() {
        }

        public AdParam build() {
            return new AdParam();
        }
    }
}
