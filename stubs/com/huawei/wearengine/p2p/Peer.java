// Stand-in for Huawei Wear Engine (com.huawei.hms:wearengine), which no registry serves:
// the watch-side app to talk to: its package name and signing fingerprint.
package com.huawei.wearengine.p2p;

public class Peer {
    private final String pkgName;
    private final String fingerPrint;

    Peer(String pkgName, String fingerPrint) {
        this.pkgName = pkgName;
        this.fingerPrint = fingerPrint;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getFingerPrint() {
        return fingerPrint;
    }

    public static class Builder {
        private String pkgName;
        private String fingerPrint;

        public Builder() {
        }

        public Builder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public Builder setFingerPrint(String fingerPrint) {
            this.fingerPrint = fingerPrint;
            return this;
        }

        public Peer build() {
            return new Peer(pkgName, fingerPrint);
        }
    }
}
