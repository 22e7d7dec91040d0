// Stand-in for Huawei AppGallery Connect Cloud Storage (com.huawei.agconnect:agconnect-storage),
// which no registry serves: a reference to one stored object. No cloud storage is reachable
// here, so getFile(file) returns a task that has already failed and leaves the file untouched;
// the app's failure listeners then fall back to its default images.
package com.huawei.agconnect.cloud.storage.core;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.io.File;
import java.io.IOException;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public Task<Void> getFile(File destination) {
        return Tasks.fromException(
                new IOException("Cloud storage is not available; cannot download " + path));
    }
}
