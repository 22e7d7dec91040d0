// Stand-in for Huawei Wear Engine (com.huawei.hms:wearengine), which no registry serves:
// Wear Engine permission checks. No Huawei Health app is here to show a consent screen, so a
// permission request is granted at once: requestPermission records the permissions as granted,
// calls callback.onOk(permissions) on the calling thread and returns a succeeded task.
// checkPermissions answers, per permission, whether this client has granted it (false at first).
package com.huawei.wearengine.auth;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AuthClient {
    private final Set<Permission> granted = new HashSet<>();

    public AuthClient() {
    }

    public Task<Boolean[]> checkPermissions(Permission[] permissions) {
        Permission[] asked = permissions != null ? permissions : new Permission[0];
        Boolean[] result = new Boolean[asked.length];
        synchronized (granted) {
            for (int i = 0; i < asked.length; i++) {
                result[i] = granted.contains(asked[i]);
            }
        }
        return Tasks.fromResult(result);
    }

    public Task<Void> requestPermission(AuthCallback callback, Permission... permissions) {
        Permission[] asked = permissions != null ? permissions : new Permission[0];
        synchronized (granted) {
            granted.addAll(Arrays.asList(asked));
        }
        if (callback != null) {
            callback.onOk(asked.clone());
        }
        return Tasks.fromResult(null);
    }
}
