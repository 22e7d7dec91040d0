// Stand-in for Huawei HMF Tasks (com.huawei.hmf:tasks), which no registry serves:
// the asynchronous-result type that the HMS/AGConnect stand-ins hand back. Only the members the
// app calls exist. Every task made by these stand-ins is already complete when it is returned, so
// a listener added to it runs at once, on the calling thread.
package com.huawei.hmf.tasks;

public abstract class Task<TResult> {

    /** Runs the listener at once if the task succeeded; returns this task for chaining. */
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    /** Runs the listener at once if the task failed; returns this task for chaining. */
    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    /** Runs the listener at once (the task is always complete); returns this task. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    /**
     * The result of a successful task. On a failed task this throws the failure itself (also a
     * checked one such as ApiException), which is what the app's callers catch.
     */
    public abstract TResult getResult();
}
