/*
 * Callback for click, long-click and swipe on a list item, with its position.
 */
package com.fenrora.onlinevideocall.justalk.listener;

public interface ItemClickListener {
    <T> void onItemClick(T item, int pos);

    <T> void onItemLongClick(T item, int pos);

    <T> void onItemSwipe(T item, int pos);
}
