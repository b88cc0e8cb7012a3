/*
 * Lists the user's stored chats and opens a conversation when one is tapped, asking for a
 * permission first when local chat storage is unavailable. onCreate either shows a sign-up prompt
 * for users with a negative signup status or sets up the list, creating AppStorage only if writing
 * external storage is allowed. Chats load on a background AsyncTask that swaps in a new
 * MessageAdapter; the list is saved on recreation and shown again before the reload. Permission
 * handling runs through checkAndRequestPermissions, onRequestPermissionsResult and their dialogs,
 * using request codes 102, 103 and 107 and a SharedPreferences flag for each permission.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.databinding.ChatListBinding;
import com.fenrora.onlinevideocall.justalk.adapter.MessageAdapter;
import com.fenrora.onlinevideocall.justalk.listener.ItemClickListener;
import com.fenrora.onlinevideocall.justalk.model.chat.ContactListResponse;
import com.fenrora.onlinevideocall.justalk.model.chat.ChatListItem;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdDisplayHelper;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppStorage;

import ui.widget.toast.ToastHelper;

import java.io.File;
import java.util.List;

public class onlinechat_ChatListActivity extends BaseActivity implements ItemClickListener, View.OnClickListener {

    ChatListBinding binding;
    /**
     * User of the last tapped row, held across the permission flow so startChatActivity can pass
     * it on once access is granted.
     */
    ChatUser selectedUser;
    String userId;
    /**
     * Null when storage permission was missing at onCreate. That sends item taps into the
     * permission flow and makes loading return no list.
     */
    AppStorage chatManager;
    /**
     * Records, by permission name, that the permission was already asked for. It is set up only in
     * onCreate, after the sign-up check.
     */
    private SharedPreferences permissionPrefs;

    /**
     * Reads the chats off the main thread, between a progress dialog shown in onPreExecute and
     * dismissed in onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    private class ChatLoadTask extends AsyncTask<String, Void, List<ChatListItem>> {

        ChatLoadTask() {
        }

        @Override
        protected List<ChatListItem> doInBackground(String... strings) {
            // A null chatManager yields null, which onPostExecute shows as the empty label.
            return chatManager != null ? chatManager.getChatList() : null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected void onPostExecute(@Nullable List<ChatListItem> chatList) {
            super.onPostExecute(chatList);
            dismissDialog();
            if (binding != null) {
                // A non-null list, even an empty one, replaces the adapter and hides the label;
                // only null shows the label.
                if (chatList != null) {
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.noDataText.setVisibility(View.GONE);
                    MessageAdapter adapter = new MessageAdapter(onlinechat_ChatListActivity.this, onlinechat_ChatListActivity.this, chatList);
                    binding.recyclerView.setAdapter(adapter);
                } else {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.noDataText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Starts a fresh load; it is called after setup and whenever a chat opened with code 107
     * returns.
     */
    public void onRefresh() {
        new ChatLoadTask().execute();
    }

    /**
     * Shows a restored list at once when one was saved, then always reloads in the background so
     * changes in storage appear.
     */
    private void setupChatList(@Nullable ContactListResponse chatList) {
        // An adapter already present is kept, so the saved list is not used in that case.
        if (binding.recyclerView.getAdapter() != null) {
            binding.recyclerView.setAdapter(binding.recyclerView.getAdapter());
        } else {
            // With no adapter and no saved list, nothing shows until ChatLoadTask finishes.
            if (chatList != null) {
                MessageAdapter adapter = new MessageAdapter(onlinechat_ChatListActivity.this, this, chatList.getContacts());
                binding.recyclerView.setAdapter(adapter);
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.noDataText.setVisibility(View.GONE);
            }
        }
        onRefresh();
    }

    @Override
    public <T> void onItemClick(T object, int position) {
        // setUnreadCount(0) on the tapped item, followed by notifyItemChanged, redraws just that row
        // with the new value.
        ChatListItem item = (ChatListItem) object;
        item.setUnreadCount(0);
        binding.recyclerView.getAdapter().notifyItemChanged(position);
        // With storage available, the chat opens only if AppStorage has a record for that user. It
        // opens with code 107, so returning reloads the list.
        if (chatManager != null) {
            if (chatManager.hasChat(item.getUser().getUserId())) {
                startActivityForResult(new Intent(this, onlinechat_ChatActivity.class).putExtra(IntentKeys.CHAT_USER, JsonUtils.toJson(item.getUser())), 107);
            } else {
                ToastHelper.show(this, getString(R.string.user_db_not_error), 0);
            }
            return;
        }
        // Without storage, remember the user and check requiredPermissions[2]. startChatActivity
        // runs once that permission is granted, with no result code, so no reload follows.
        selectedUser = item.getUser();
        checkAndRequestPermissions(new String[]{AppConfig.getInstance().permissions[2]});
    }

    @Override
    public <T> void onItemLongClick(T object, int position) {
    }

    @Override
    public <T> void onItemSwipe(T object, int position) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 102 returns from the app settings screen, so the permission is checked again; code
        // 107 returns from a chat, so the list reloads.
        switch (requestCode) {
            case 102:
                checkAndRequestPermissions(new String[]{AppConfig.getInstance().permissions[2]});
                break;
            case 107:
                onRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the user to this app's system settings page, reached once the permission was asked for
     * before and no rationale is shown. Code 102 makes onActivityResult check again on return.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", "com.fenrora.onlinevideocall.justalk", null));
        startActivityForResult(intent, 102);
        ToastHelper.show(this, getString(R.string.grant_call), 0);
    }

    /**
     * Retries the request from the rationale dialog with the same code 103, so the answer comes
     * back to onRequestPermissionsResult.
     */
    private void requestPermissionsAgain(String[] permissions, DialogInterface dialog, int which) {
        dialog.cancel();
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(permissions, 103);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 103 is handled; results for any other code are ignored.
        if (requestCode == 103) {
            boolean allPermissionClear = grantResults.length > 0;
            // Any entry other than PackageManager.PERMISSION_GRANTED fails the
            // whole batch. An empty grantResults array (an interrupted request) fails it too.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allPermissionClear = false;
                }
            }

            // A rationale for any permission means the user declined without choosing never ask
            // again, so a dialog can offer another request; otherwise only a toast is shown.
            boolean shouldShowRationale = false;
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    shouldShowRationale = true;
                    break;
                }
            }

            if (allPermissionClear) {
                startChatActivity();
            } else if (shouldShowRationale) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage(getString(R.string.file_permission));
                builder.setPositiveButton("Grant", (dialog, which) -> requestPermissionsAgain(permissions, dialog, which));
                builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                builder.show();
            } else {
                ToastHelper.show(this, getString(R.string.unable_permission), 0);
            }
        }
    }

    /**
     * Opens the chat at once when every permission is already granted, or below API 23, where
     * permissions are granted at install.
     */
    private void checkAndRequestPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean allGranted = true;

            int len = permissions.length;
            for (int i = 0; i < len; i++) {
                String permission = permissions[i];

                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }

            // When something is missing there are three outcomes: a rationale dialog that requests
            // again, a settings dialog once the first permission was asked for before, or a direct
            // system request the first time. For example, the first tap requests directly; after a
            // plain denial the rationale dialog appears; once no rationale is shown, later taps
            // lead to settings.
            if (!allGranted) {
                boolean shouldShowRationale = false;
                for (String permission : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        shouldShowRationale = true;
                        break;
                    }
                }

                if (shouldShowRationale) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage(getString(R.string.file_permission));
                    builder.setPositiveButton("Grant", (dialog, which) -> requestPermissionsOnGrant(permissions, dialog, which));
                    builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                    builder.show();
                } else {
                    boolean somePermissionWasPreviouslyDenied = permissionPrefs.getBoolean(permissions[0], false);
                    if (somePermissionWasPreviouslyDenied) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Need Multiple Permissions");
                        builder.setMessage(getString(R.string.file_permission));
                        builder.setPositiveButton("Grant", (dialog, which) -> openAppSettings(dialog, which));
                        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                        builder.show();
                    } else {
                        requestPermissions(permissions, 103);
                    }
                }

                // The flag is written after every missing-permission path, including the first
                // direct request, so the next check without a rationale goes to the settings
                // dialog.
                android.content.SharedPreferences.Editor editor = permissionPrefs.edit();
                editor.putBoolean(permissions[0], true);
                editor.apply();
            } else {
                startChatActivity();
            }
        } else {
            startChatActivity();
        }
    }

    /**
     * Called from the rationale dialog in checkAndRequestPermissions. No API check is needed here
     * because that dialog is only built on API 23 or later.
     */
    private void requestPermissionsOnGrant(String[] permissions, DialogInterface dialog, int which) {
        dialog.cancel();
        requestPermissions(permissions, 103);
    }

    /**
     * Passes the user stored by the last tap in onItemClick; no result code is used, so returning
     * does not reload the list.
     */
    private void startChatActivity() {
        startActivity(new Intent(this, onlinechat_ChatActivity.class)
                .putExtra(IntentKeys.CHAT_USER, JsonUtils.toJson(selectedUser)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent status and navigation bars over the gradient background, on API 21 and
        // above.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            Drawable background = getResources().getDrawable(R.drawable.gradient_theme);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_fragment_chat);
        binding.header.titleText.setText(getString(R.string.my_chat));
        // A negative signup status shows the sign-up prompt and stops here, so no ad, list,
        // chatManager or permissionPrefs are set up.
        if (App.getUser(this).getType() < 0) {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.signUpText.setOnClickListener(this);
            return;
        }

        AdDisplayHelper ad = new AdDisplayHelper();
        ad.loadBanner(this, binding.placeholderLayout);

        // Check if the app has permission to write to external storage
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Permission is granted, initialize chatManager
            chatManager = AppStorage.getInstance(App.getInstance());
        }

        userId = App.getUser(this).getUserId();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        // checkAndRequestPermissions needs permissionPrefs, and a row tap can reach that method
        // once the list is shown.
        permissionPrefs = getSharedPreferences("permissionStatus", MODE_PRIVATE);

        // Restores the list that onSaveInstanceState saved under chatBundleKey, or passes null on
        // a fresh start.
        setupChatList(savedInstanceState != null && savedInstanceState.containsKey(IntentKeys.chatBundleKey)
                ? (ContactListResponse) savedInstanceState.get(IntentKeys.chatBundleKey)
                : null);
    }

    @Override
    public void onClick(View v) {
        // Sign-up: drop the in-memory user and its serialized file so the login screen starts with
        // no stored user, then clear the task so Back cannot return here.
        if (v.getId() == R.id.tv_signup) {
            App.currentUser = null;
            File userDataFile = new File(getFilesDir().getAbsolutePath() + File.separator + "serlization" + File.separator + ChatUser.class.getSimpleName() + ".ser");
            JsonUtils.deleteRecursively(userDataFile);
            Intent intent = new Intent(getHostActivity(), onlinechat_LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current adapter items are saved so onCreate can show them before the reload; with no
        // adapter nothing is saved, and the next start waits for the load.
        if (binding.recyclerView.getAdapter() != null) {
            ContactListResponse chatList = new ContactListResponse();
            chatList.setContacts(((MessageAdapter) binding.recyclerView.getAdapter()).getItems());
            outState.putSerializable(IntentKeys.chatBundleKey, chatList);
        }
    }
}
