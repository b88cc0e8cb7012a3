package com.fenrora.onlinevideocall.justalk.onlinechat_utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener of the paged lists: when the last rows come into view it asks the screen for the
 * next page through onLoadMore; the screen guards against overlapping requests itself.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /** Rows left below the last visible one when the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 3;
    private final LinearLayoutManager layoutManager;
    private int page;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int total = layoutManager.getItemCount();
        if (total > 0 && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= total - 1) {
            onLoadMore(++page, total, view);
        }
    }
}
