// Stand-in for Huawei AppGallery Connect Remote Configuration
// (com.huawei.agconnect:agconnect-remoteconfig), which no registry serves. There is no cloud
// here: fetch() succeeds at once with the values of its small data file remote_config.properties
// (the keys set in the console), apply(values) merges them in, and the getValueAs* getters answer from the merged
// values, giving "" / false / 0 for a key that is absent or unparsable.
package com.huawei.agconnect.remoteconfig;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class AGConnectConfig {
    private static final AGConnectConfig INSTANCE = new AGConnectConfig();

    private final Map<String, Object> values = new LinkedHashMap<>();

    private AGConnectConfig() {
    }

    public static AGConnectConfig getInstance() {
        return INSTANCE;
    }

    /** No server to ask: succeeds at once with the values set in the console, remote_config.properties beside this class. */
    public Task<ConfigValues> fetch() {
        Properties console = new Properties();
        try (InputStream in = AGConnectConfig.class.getResourceAsStream("remote_config.properties")) {
            if (in != null) {
                console.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            return Tasks.fromException(e);
        }
        Map<String, Object> fetched = new LinkedHashMap<>();
        for (String key : console.stringPropertyNames()) {
            fetched.put(key, console.getProperty(key));
        }
        return Tasks.fromResult(new ConfigValues(fetched));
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
