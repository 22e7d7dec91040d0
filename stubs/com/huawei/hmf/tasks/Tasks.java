// Stand-in for Huawei HMF Tasks (com.huawei.hmf:tasks), which no registry serves:
// factory for already-completed tasks. The app itself does not call it; the other stand-ins in
// stubs/ use it to build the tasks they return.
package com.huawei.hmf.tasks;

public final class Tasks {
    private Tasks() {
    }

    /** A task that has already succeeded with the given result. */
    public static <TResult> Task<TResult> fromResult(TResult result) {
        return new CompletedTask<>(result, null);
    }

    /** A task that has already failed with the given exception. */
    public static <TResult> Task<TResult> fromException(Exception exception) {
        if (exception == null) {
            throw new IllegalArgumentException("exception must not be null");
        }
        return new CompletedTask<>(null, exception);
    }
}
