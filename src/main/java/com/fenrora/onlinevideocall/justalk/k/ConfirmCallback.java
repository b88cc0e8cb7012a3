/*
 * Single no-argument callback run when a confirmed action should proceed.
 */
package com.fenrora.onlinevideocall.justalk.k;

public interface ConfirmCallback {
    void onAction();
}
