/*
 * Stand-in for Play services' Task (com.google.android.gms.tasks), used by the Firebase stand-ins.
 * The stand-ins answer locally, so every task is already complete when it is returned and its
 * listeners run at once on the caller's thread.
 */
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
    private final T result;

    private Task(T result) {
        this.result = result;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result);
    }

    /** Every task here ends with its result (no stand-in fails one). */
    public boolean isSuccessful() {
        return true;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    /** Runs the listener at once (the activity scope has nothing to end). */
    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        listener.onSuccess(result);
        return this;
    }
}
