/*
 * Callback reporting a selected history item, its position and an action code.
 */
package com.fenrora.onlinevideocall.justalk.listener;

public interface OnItemActionListener {
    <T> void onHistoryItemSelected(T item, int pos, int action);
}
