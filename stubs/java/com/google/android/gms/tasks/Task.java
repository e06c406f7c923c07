// Stand-in for Google Play services tasks (play-services-tasks pulls a chain of androidx AARs):
// a task that is complete when it is built, with a result or an exception; listeners run at once.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult> {
    private final TResult m_Result;
    private final Exception m_Exception;

    public Task(TResult result, Exception exception) {
        m_Result = result;
        m_Exception = exception;
    }

    public boolean isSuccessful() {
        return m_Exception == null;
    }

    public TResult getResult() {
        // A failed task throws IllegalStateException here, where Play services throws
        // RuntimeExecutionException.
        if (m_Exception != null)
            throw new IllegalStateException(m_Exception.getMessage(), m_Exception);
        return m_Result;
    }

    public Exception getException() {
        return m_Exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    /**
     * The activity is ignored here; Play services removes such a listener when the activity stops.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (isSuccessful())
            listener.onSuccess(m_Result);
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (!isSuccessful())
            listener.onFailure(m_Exception);
        return this;
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation) {
        try {
            return new Task<>(continuation.then(this), null);
        } catch (Exception e) {
            return new Task<>(null, e);
        }
    }
}
