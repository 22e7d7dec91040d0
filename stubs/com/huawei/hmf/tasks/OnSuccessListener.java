// Stand-in for Huawei HMF Tasks (com.huawei.hmf:tasks), which no registry serves:
// callback for a task's successful result, as the app implements and passes it.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
