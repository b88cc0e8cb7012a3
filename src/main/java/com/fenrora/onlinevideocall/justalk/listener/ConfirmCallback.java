/*
 * Single no-argument callback run when a confirmed action should proceed.
 */
package com.fenrora.onlinevideocall.justalk.listener;

public interface ConfirmCallback {
    void onAction();
}
