// Stand-in for Huawei AppGallery Connect Remote Configuration
// (com.huawei.agconnect:agconnect-remoteconfig), which no registry serves: the values a fetch()
// task delivers and AGConnectConfig.apply(...) merges in. The app only passes it along.
package com.huawei.agconnect.remoteconfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigValues {
    private final Map<String, Object> values;

    ConfigValues(Map<String, Object> values) {
        this.values = new LinkedHashMap<>(values);
    }

    Map<String, Object> asMap() {
        return values;
    }
}
