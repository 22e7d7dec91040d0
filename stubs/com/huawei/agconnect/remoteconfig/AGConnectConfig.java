// Stand-in for Huawei AppGallery Connect Remote Configuration
// (com.huawei.agconnect:agconnect-remoteconfig), which no registry serves. There is no cloud
// here: fetch() succeeds at once with the values this stand-in has (none, unless a ConfigValues
// carries some), apply(values) merges them in, and the getValueAs* getters answer from the merged
// values, giving "" / false / 0 for a key that is absent or unparsable.
package com.huawei.agconnect.remoteconfig;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AGConnectConfig {
    private static final AGConnectConfig INSTANCE = new AGConnectConfig();

    private final Map<String, Object> values = new LinkedHashMap<>();

    private AGConnectConfig() {
    }

    public static AGConnectConfig getInstance() {
        return INSTANCE;
    }

    /** No server to ask: succeeds at once with an empty set of fetched values. */
    public Task<ConfigValues> fetch() {
        return Tasks.fromResult(new ConfigValues(Collections.<String, Object>emptyMap()));
    }

    /** Merges fetched values into the values the getters answer from. */
    public void apply(ConfigValues configValues) {
        if (configValues == null) {
            return;
        }
        synchronized (values) {
            values.putAll(configValues.asMap());
        }
    }

    /** All keys with their current values (a copy). */
    public Map<String, Object> getMergedAll() {
        synchronized (values) {
            return new LinkedHashMap<>(values);
        }
    }

    public String getValueAsString(String key) {
        Object value = get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public Boolean getValueAsBoolean(String key) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && Boolean.parseBoolean(String.valueOf(value).trim());
    }

    public Long getValueAsLong(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public Double getValueAsDouble(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value == null) {
            return 0.0;
        }
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    private Object get(String key) {
        synchronized (values) {
            return values.get(key);
        }
    }
}
