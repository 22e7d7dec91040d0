// Stand-in for Huawei HMF Tasks (com.huawei.hmf:tasks), which no registry serves:
// callback run when a task completes, whatever the outcome (the app reads task.result in it).
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
