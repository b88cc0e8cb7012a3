/*
 * Stand-in for Play services' completion listener (com.google.android.gms.tasks): part of the
 * Task stand-in.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
