// Stand-in for Google Play services tasks (play-services-tasks pulls a chain of androidx AARs):
// called with the finished task.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
