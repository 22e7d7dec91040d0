// Stand-in for Huawei HMF Tasks (com.huawei.hmf:tasks), which no registry serves:
// the one Task implementation: a task that is complete from the start, holding either a result
// or an exception. Listeners run immediately on the thread that adds them.
package com.huawei.hmf.tasks;

final class CompletedTask<TResult> extends Task<TResult> {
    private final TResult result;
    private final Exception exception;

    CompletedTask(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    @Override
    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        if (exception == null && listener != null) {
            listener.onSuccess(result);
        }
        return this;
    }

    @Override
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null && listener != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    @Override
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        if (listener != null) {
            listener.onComplete(this);
        }
        return this;
    }

    @Override
    public TResult getResult() {
        if (exception != null) {
            CompletedTask.<RuntimeException>rethrow(exception);
        }
        return result;
    }

    // Throws any exception, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void rethrow(Throwable t) throws E {
        throw (E) t;
    }
}
