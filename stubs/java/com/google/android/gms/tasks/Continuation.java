// Stand-in for Google Play services tasks (play-services-tasks pulls a chain of androidx AARs):
// what continueWith runs on the finished task.
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
