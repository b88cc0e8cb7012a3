/*
 * Stand-in for Play services' success listener (com.google.android.gms.tasks): part of the Task
 * stand-in.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
