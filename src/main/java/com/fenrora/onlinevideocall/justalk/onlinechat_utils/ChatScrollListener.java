package com.fenrora.onlinevideocall.justalk.onlinechat_utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener of the chat thread: reports the last visible row as it changes, and asks for the
 * next (older) page through onLoadMore when the user scrolls up to the first row. No further page
 * is asked for until the screen calls resetState.
 */
public abstract class ChatScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private int page;
    private int lastVisible = -1;
    private boolean loading;

    public ChatScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

    public abstract void onLastVisibleItemChanged(int item);

    public void resetState() {
        loading = false;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int last = layoutManager.findLastVisibleItemPosition();
        if (last != lastVisible) {
            lastVisible = last;
            onLastVisibleItemChanged(last);
        }
        if (dy < 0 && !loading && layoutManager.findFirstVisibleItemPosition() == 0) {
            loading = true;
            onLoadMore(++page, layoutManager.getItemCount(), view);
        }
    }
}
