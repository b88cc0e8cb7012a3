/*
 * Chat list screen that loads conversations from local storage, opens a chat when a row is tapped,
 * and offers a coin screen and a sign-out action. Storage is used only if write-external-storage
 * permission is already granted when the view is created. Otherwise a tap stores the user in
 * selectedUser and goes through a runtime permission flow that ends in startChat. Loading runs on
 * an AsyncTask that shows and hides the base loading dialog and installs a new adapter. The
 * adapter items are saved in instance state and handed to setupList on recreation, and results 102
 * and 107 rerun the permission check or the refresh.
 */
package com.fenrora.onlinevideocall.justalk.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.adapter.MessageAdapter;
import com.fenrora.onlinevideocall.justalk.databinding.FragmentMessageBinding;
import com.fenrora.onlinevideocall.justalk.listener.ItemClickListener;
import com.fenrora.onlinevideocall.justalk.model.chat.ContactListResponse;
import com.fenrora.onlinevideocall.justalk.model.chat.ChatListItem;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdDisplayHelper;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_ChatActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_CoinActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_LoginActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppStorage;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import java.io.File;
import java.util.List;

public class MessageFragment extends BaseFragment implements View.OnClickListener, ItemClickListener {

    FragmentMessageBinding binding;

    /**
     * Null unless storage permission was granted in onViewCreated; several branches below depend
     * on that.
     */
    AppStorage chatRepository;
    String userId;

    /**
     * Records, per permission name, whether it was requested before. This lets a later refusal
     * without rationale be told apart from a first request.
     */
    private SharedPreferences permissionPrefs;
    /**
     * The user to open once permission is granted; onItemClick sets it before calling
     * checkPermissions.
     */
    ChatUser selectedUser;

    /**
     * Passes the user to the chat screen as JSON under IntentKeys.CHAT_USER.
     */
    private void startChat() {

        startActivity(
                new Intent(getActivity(), onlinechat_ChatActivity.class).putExtra(IntentKeys.CHAT_USER, JsonUtils.toJson(selectedUser)));
    }

    /**
     * As an inner class it reads the fragment's repository and binding directly. AsyncTask runs
     * onPreExecute and onPostExecute on the main thread, so the dialog and view calls there are on
     * the UI thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadUsersTask extends AsyncTask<String, Void, List<ChatListItem>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected List<ChatListItem> doInBackground(String... params) {
            // Without storage the task returns null, which onPostExecute turns into hiding the
            // list.
            if (chatRepository != null) {

                return chatRepository.getChatList();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<ChatListItem> result) {
            super.onPostExecute(result);
            hideLoading();
            if (binding != null) {

                // A null result hides the list, while an empty list is still shown through a new
                // adapter.
                if (result != null) {

                    binding.recyclerView.setVisibility(View.VISIBLE);
                    // Each load builds a fresh adapter, replacing the previous one and its items.
                    MessageAdapter adapter =
                            new MessageAdapter(getActivity(), MessageFragment.this, result);
                    binding.recyclerView.setAdapter(adapter);
                } else {

                    binding.recyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * If an adapter already exists it is set again. Otherwise a list restored from saved state
     * seeds a new adapter. Either way onRefresh then reloads from storage, so the restored list
     * shows only until that load finishes.
     */
    private void setupList(ContactListResponse chatList) {

        if (binding.recyclerView.getAdapter() != null) {

            binding.recyclerView.setAdapter(binding.recyclerView.getAdapter());
        } else if (chatList != null) {

            MessageAdapter adapter =
                    new MessageAdapter(getActivity(), this, chatList.getContacts());
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }

        onRefresh();
    }

    private void checkPermissions(String[] permissions) {

        // Runtime permissions exist from API 23. Below that they are granted at install, so chat
        // starts at once.
        if (Build.VERSION.SDK_INT >= 23) {

            // Stays 1 while every permission is granted; the first missing one sets it to 0 and
            // ends the scan.
            int hasAllPermissions = 1;
            for (String permission : permissions) {

                int result = ContextCompat.checkSelfPermission(getActivity(), permission);
                if (result != PackageManager.PERMISSION_GRANTED) {

                    hasAllPermissions = 0;
                    break;
                }
            }

            if (hasAllPermissions == 0) {

                // Becomes 1 if the system advises explaining any of the requested permissions.
                int shouldProvideRationale = 0;
                for (String permission : permissions) {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            getActivity(), permission)) {

                        shouldProvideRationale = 1;
                        break;
                    }
                }

                // When an explanation is advised, a dialog explains and Grant requests the
                // permissions again.
                if (shouldProvideRationale != 0) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage(getString(R.string.file_permission));
                    builder.setPositiveButton(
                            "Grant",
                            (dialog, which) -> requestPermissionsFromDialog(permissions, dialog, which));
                    builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                    builder.show();
                } else if (this.permissionPrefs.getBoolean(permissions[0], false)) {

                    // Asked before and no rationale: send the user to the app settings
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage(getString(R.string.file_permission));
                    builder.setPositiveButton("Grant", (dialog, which) -> openAppSettings(dialog, which));
                    builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                    builder.show();
                } else {

                    // First-time request with no rationale shown: the system dialog opens, and
                    // onRequestPermissionsResult handles request code 103.
                    requestPermissions(permissions, 103);
                }

                // Only permissions[0] is marked as asked, keyed by its name, and this happens
                // after any of the three branches. The next refusal without rationale therefore
                // takes the settings route.
                SharedPreferences.Editor editor = this.permissionPrefs.edit();
                editor.putBoolean(permissions[0], true);
                editor.apply();
            } else {

                startChat();
            }
        } else {

            startChat();
        }
    }

    private void requestPermissionsFromDialog(
            String[] permissions, DialogInterface dialog, int which) {

        dialog.cancel();
        requestPermissions(permissions, 103);
    }

    private void openAppSettings(DialogInterface dialog, int which) {

        dialog.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens the details page for the fixed package name. Result code 102 makes
        // onActivityResult rerun the permission check when the user comes back.
        Uri uri = Uri.fromParts("package", "com.fenrora.onlinevideocall.justalk", null);
        intent.setData(uri);
        startActivityForResult(intent, 102);
        // The snackbar is shown as settings opens, so it is visible on return if this view is
        // still there.
        showErrorSnackbar(getString(R.string.grant_call));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        binding =
                DataBindingUtil.inflate(
                        inflater, R.layout.onlinechat_fragment_message, container, false);
        return binding.getRoot();
    }

    @Override
    public <T> void onItemSwipe(T item, int position) {}

    @Override
    public <T> void onItemLongClick(T item, int position) {}

    @Override
    public <T> void onItemClick(T item, int position) {

        // The unread count is cleared locally and the row redrawn before the chat opens.
        ChatListItem chatListItem = ((ChatListItem) item);
        chatListItem.setUnreadCount(0);
        binding.recyclerView.getAdapter().notifyItemChanged(position);
        if (chatRepository != null) {

            // With storage, only users that have a stored chat are opened. Request code 107
            // triggers a list refresh on return.
            if (chatRepository.hasChat(chatListItem.getUser().getUserId())) {

                startActivityForResult(
                        new Intent(getActivity(), onlinechat_ChatActivity.class)
                                .putExtra(IntentKeys.CHAT_USER, JsonUtils.toJson(chatListItem.getUser())), 107);
            } else {
                showErrorSnackbar(getString(R.string.user_db_not_error));
            }
        } else {

            // Without storage, the tap goes through the permission flow for entry 2 of the
            // configured permission list.
            selectedUser = chatListItem.getUser();
            checkPermissions(new String[] {AppConfig.getInstance().permissions[2]});
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Coming back from the app settings page, the permission check runs again with the
            // same permission.
            case 102:
                {
                    checkPermissions(new String[] {AppConfig.getInstance().permissions[2]});
                    break;
                }
            case 107:
                {

                    onRefresh();
                    break;
                }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.open_box:
                {
                    startActivity(new Intent(requireContext(), onlinechat_CoinActivity.class));
                    break;
                }
            case R.id.tv_signup:
                {

                    // Sign-out clears the in-memory user and deletes the serialized user file
                    // under the app files directory. It then starts login in a fresh, cleared task
                    // and finishes this activity.
                    App.currentUser = null;
                    File directory =
                            new File(
                                    getActivity().getFilesDir().getAbsolutePath()
                                            + File.separator
                                            + "serlization");
                    File userDataFile =
                            new File(
                                    directory
                                            + File.separator
                                            + ChatUser.class.getSimpleName()
                                            + ".ser");
                    JsonUtils.deleteRecursively(userDataFile);
                    Intent intent =
                            new Intent(
                                    getHostActivity(),
                                    onlinechat_LoginActivity.class);
                    intent.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    getActivity().finish();
                    break;
                }
        }
    }

    /**
     * Each call starts a new task. With execute() they run one after another on AsyncTask's
     * default serial executor, and each one that finishes replaces the adapter.
     */
    public void onRefresh() {

        new LoadUsersTask().execute();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 103) {

            // An empty result array counts as denied; the platform delivers one when the request
            // is interrupted.
            int verifyPermissions = grantResults.length > 0 ? 1 : 0;
            for (int result : grantResults) {

                if (result != PackageManager.PERMISSION_GRANTED) {

                    verifyPermissions = 0;
                    break;
                }
            }

            // If rationale is advised after a denial, asking again is offered. If not, a denial
            // ends with the error snackbar.
            boolean showRationale = false;
            for (String permission : permissions) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {

                    showRationale = true;
                    break;
                }
            }

            if (verifyPermissions != 0) {

                startChat();
            } else if (showRationale) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage(getString(R.string.file_permission));
                builder.setPositiveButton(
                        "Grant",
                        (dialog, which) -> requestPermissionsAgain(permissions, dialog, which));
                builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                builder.show();
            } else {
                showErrorSnackbar(getString(R.string.unable_permission));
            }
        }
    }

    private void requestPermissionsAgain(
            String[] permissions, DialogInterface dialog, int which) {

        dialog.cancel();
        requestPermissions(permissions, 103);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        super.onSaveInstanceState(outState);
        // Only the items of an existing adapter are saved. With no adapter nothing is stored, and
        // setupList later receives null.
        if (binding.recyclerView.getAdapter() != null) {

            ContactListResponse chatList = new ContactListResponse();
            chatList.setContacts(((MessageAdapter) binding.recyclerView.getAdapter()).getItems());
            outState.putSerializable(IntentKeys.KEY_CHAT_LIST, chatList);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        new AdDisplayHelper().loadBanner(getActivity(), binding.adContainer);
        binding.openBox.setOnClickListener(this);
        // Permission is checked once here. If it is granted later, chatRepository stays null until
        // the view is created again.
        if (ContextCompat.checkSelfPermission(
                getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            this.chatRepository =
                    AppStorage.getInstance(
                            App.getAppContext());
        }
        // A null user from App.getUser would throw here.
        userId = App.getUser(getActivity()).getUserId();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        // Must be set before any row tap, because checkPermissions reads it.
        permissionPrefs = getActivity().getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        // The restored list is passed only when the saved state contains IntentKeys.KEY_CHAT_LIST.
        setupList(
                savedInstanceState != null && savedInstanceState.containsKey(IntentKeys.KEY_CHAT_LIST)
                        ? (ContactListResponse) savedInstanceState.get(IntentKeys.KEY_CHAT_LIST)
                        : null);
    }

    public void restoreState(Bundle inState) {}
}
