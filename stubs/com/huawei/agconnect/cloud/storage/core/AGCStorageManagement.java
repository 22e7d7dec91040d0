// Stand-in for Huawei AppGallery Connect Cloud Storage (com.huawei.agconnect:agconnect-storage),
// which no registry serves: hands out StorageReference objects for paths. There is no cloud
// storage here, so every download made through them fails (see StorageReference).
package com.huawei.agconnect.cloud.storage.core;

import com.huawei.agconnect.AGConnectInstance;

public class AGCStorageManagement {
    private static final AGCStorageManagement INSTANCE = new AGCStorageManagement();

    private AGCStorageManagement() {
    }

    public static AGCStorageManagement getInstance() {
        return INSTANCE;
    }

    /** A reference to the object at path; throws IllegalArgumentException for a null/empty path. */
    public StorageReference getReferenceFromUrl(AGConnectInstance instance, String path) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("path must not be empty");
        }
        return new StorageReference(path);
    }
}
