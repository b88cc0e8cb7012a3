/*
 * Static helpers whose only shared state is one Gson instance. The signed-in ChatUser is saved
 * with Java serialization to a single file in the app's private storage: saveUser writes it, and
 * loadUser reads it back or returns null. The file helpers return paths or bytes. On I/O errors
 * they print the stack trace and return null or an empty array instead of throwing. The
 * server-record methods enqueue a call on ApiClient's service and return at once, without waiting
 * for the reply.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.listener.ConfirmCallback;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.JsonCallbackNoop;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

/**
 * Shared helpers: JSON conversion, the stored user, files, small dialogs, and the fire-and-forget
 * server calls that record call and gift activity.
 */
public final class JsonUtils {
    /**
     * Gson instances are thread-safe, so this single instance serves every caller of fromJson and
     * toJson.
     */
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    // ---- the signed-in user, stored on this device ----

    private static File userFile(Context context) {
        // saveUser and loadUser both build the path here, so they always agree on it. The file
        // name comes from ChatUser's simple class name, which means renaming that class orphans a
        // file saved earlier.
        return new File(context.getFilesDir().getAbsolutePath() + File.separator + "serlization"
                + File.separator + ChatUser.class.getSimpleName() + ".ser");
    }

    public static void saveUser(Context context, ChatUser user) {
        File file = userFile(context);
        // FileOutputStream fails if the folder is missing, so the folder is created first. Any
        // IOException, including one from a ChatUser that cannot be serialized, is only printed,
        // and nothing is saved.
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(user);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static ChatUser loadUser(Context context) {
        File file = userFile(context);
        // When no user was ever saved, this returns null without opening a stream.
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (ChatUser) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---- files ----

    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file, which ends the recursion. For a directory, the
        // children are deleted first because File.delete fails on a directory that is not empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /** Saves received image bytes under videochat/images and answers the file's path. */
    public static String saveImageBytes(byte[] bytes) {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/videochat/images");
        folder.mkdirs();
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public static byte[] readFileBytes(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        } catch (IOException e) {
            e.printStackTrace();
            // Returns an empty array rather than null on failure, so callers can check its length
            // without a null test.
            return new byte[0];
        }
    }

    /** Copies the picked content into the app's cache and answers the copy's path, or null. */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: URI already names a readable path, so it is used as it is. Content URIs have no
        // usable path and are copied into the cache.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        // Try-with-resources skips closing a resource that is null, so a null input stream reaches
        // the check below without an exception.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            out.write(readAll(in));
            return copy.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, which stops the loop. For example, a
        // 20000-byte stream is read as 8192, 8192 and 3616 bytes.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- text, dates, addresses ----

    public static String makeUniqueName(String userId) {
        // Builds the user id, the current milliseconds and the first 8 characters of a random
        // UUID, joined by underscores. The UUID part keeps two names made in the same millisecond
        // distinct.
        return userId + "_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8);
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isNotEmpty(String text) {
        // Text made only of whitespace counts as empty, the same as null or "".
        return text != null && !text.trim().isEmpty();
    }

    /**
     * A new formatter is made on each call because SimpleDateFormat is not thread-safe.
     * Locale.ENGLISH keeps digits and month text the same whatever the device locale.
     */
    public static SimpleDateFormat getDateTimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    }

    public static SimpleDateFormat getTimeFormat() {
        // 12-hour clock with a marker, so 13:05 is formatted as "01:05 PM".
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
    }

    /** Milliseconds since the given date, or -1 when it cannot be read. */
    public static long getElapsedTime(String date, String format) {
        try {
            // A date one minute in the past gives about 60000. A null date or a null format throws
            // NullPointerException, which is caught along with parse errors and turned into -1.
            return System.currentTimeMillis() - new SimpleDateFormat(format, Locale.ENGLISH).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    // ---- device and UI ----

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding works through the view's window token, so the view must be attached to the window
        // that holds the keyboard.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showConfirmDialog(Context context, String message, ConfirmCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.yes, (dialog, which) -> callback.onAction())
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void addFragment(Activity activity, FragmentManager manager, boolean addToBackStack,
                                   Fragment fragment, Bundle arguments, int containerId) {
        // Returns without acting when the activity is null or finishing, so no transaction starts
        // on a screen that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        fragment.setArguments(arguments);
        // The tag is the fragment's full class name, so findFragmentByTag with that name finds it.
        // The back-stack entry uses the simple name.
        FragmentTransaction transaction = manager.beginTransaction().add(containerId, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        // This commit does not throw after onSaveInstanceState, but an add made then can be lost
        // if the activity is later restored from saved state.
        transaction.commitAllowingStateLoss();
    }

    // ---- activity records kept by the server ----

    public static void updateStatus(String status, String userId) {
        // The reply goes to JsonCallbackNoop, so callers learn nothing of its outcome.
        ApiClient.getService(App.getAppContext()).updateStatus(status, userId).enqueue(new JsonCallbackNoop());
    }

    public static void endCallHistory(String callId) {
        // Without a call id, nothing is sent.
        if (callId != null) {
            ApiClient.getService(App.getAppContext()).endCallHistory(callId).enqueue(new JsonCallbackNoop());
        }
    }

    public static void addTransaction(int itemId, String event, String to, String message, int cash,
                                      String currCode, String reference, String transactId) {
        ApiClient.getService(App.getAppContext())
                .addTransaction(itemId, event, to, message, cash, currCode, reference, transactId).enqueue(new JsonCallbackNoop());
    }

    public static void sendGift(String receiverId, String giftId) {
        // When no user is stored, the gift is sent with a null sender id.
        ChatUser user = App.getUser(App.getAppContext());
        ApiClient.getService(App.getAppContext())
                .sendGift(user == null ? null : user.getUserId(), receiverId, giftId).enqueue(new JsonCallbackNoop());
    }
}
