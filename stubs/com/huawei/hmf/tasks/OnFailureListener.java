// Stand-in for Huawei HMF Tasks (com.huawei.hmf:tasks), which no registry serves:
// callback for a task's failure, as the app implements and passes it.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
