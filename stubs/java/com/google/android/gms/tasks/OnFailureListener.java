// Stand-in for Google Play services tasks (play-services-tasks pulls a chain of androidx AARs):
// called with the exception of a failed task.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
