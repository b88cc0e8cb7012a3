package com.fenrora.onlinevideocall.justalk.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.TestSupport;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.Set;

import backend.BackendServer;
import backend.Json;
import backend.Store;

/** What the social tests share beyond TestSupport: the store's second users, list rows and dialogs. */
final class Social {
    private Social() {
    }

    /** A fresh backend, the app's config, and userId signed in; returns the backend's store. */
    static Store start(String userId) {
        Store store = TestSupport.startServer().store();
        TestSupport.loadConfig();
        TestSupport.signIn(userId);
        return store;
    }

    /** Adds a plain user to the store (a second user of these tests). */
    static void addUser(Store store, String id) {
        synchronized (store) {
            store.users.put(id, Json.of("userId", id, "Name", "User " + id, "Profile", id + ".png", "Gender", 1, "Coin", 100, "type", 1));
        }
    }

    /** A call between the two users, as the call screens record it (addCallHistory). */
    static void addCall(Store store, String callerId, String receiverId) {
        synchronized (store) {
            store.history.add(Json.of("_id", store.newId("call"), "callerId", callerId, "receiverId", receiverId, "type", "video"));
        }
    }

    static void relate(Store store, Map<String, Set<String>> relation, String key, String value) {
        synchronized (store) {
            Store.related(relation, key).add(value);
        }
    }

    static boolean has(Store store, Map<String, Set<String>> relation, String key, String value) {
        synchronized (store) {
            return Store.related(relation, key).contains(value);
        }
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Clicks the view viewId in row position of the list (scrolled into view first). */
    static void clickInRow(RecyclerView list, int position, int viewId) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down as a swipe does: the spinner shows and the screen's refresh listener runs. */
    static void pull(SwipeRefreshLayout refresh) {
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
    }

    /**
     * On a paged list screen whose rows were all handled elsewhere: a pull empties the list and shows
     * the empty text; then, with the server unreachable, a pull still stops the spinner.
     */
    static void refreshEmptiedThenOffline(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_history);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiprefesh);
        pull(refresh);
        TestSupport.waitFor("the server", () -> !refresh.isRefreshing());
        assertEquals(0, count(list));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data_txt).getVisibility());

        stop();
        pull(refresh);
        TestSupport.waitFor("the failure", () -> !refresh.isRefreshing());
    }

    /** Presses the positive button of the alert dialog on screen. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void stop() {
        BackendServer.stop();
    }
}
