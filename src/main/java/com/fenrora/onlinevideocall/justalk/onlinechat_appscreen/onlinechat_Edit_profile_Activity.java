/*
 * Lets the signed-in user change their display name and profile photo. onCreate loads the stored
 * user, fills the name and gender labels and shows the picture. Tapping the image runs a
 * permission flow that ends in the system image picker, and the picked file is uploaded as
 * multipart form data. Tapping the name row opens a text dialog whose value is sent to the server.
 * Each upload shows the progress dialog before the call and dismisses it in both callbacks; only a
 * successful response changes user, the labels and the stored copy. Request code 103 ties together
 * permission requests, 102 the settings screen and 106 the picker.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.databinding.ProfileBindingBase;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdDisplayHelper;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import java.io.File;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.widget.toast.ToastHelper;

@SuppressLint({"WrongConstant"})
public class onlinechat_Edit_profile_Activity extends BaseActivity implements View.OnClickListener {

    ProfileBindingBase binding;
    // Flags in the permissionStatus file keyed by the first permission's name; true means it has
    // been requested before, which is how a refusal without rationale is told apart from a first
    // request.
    private SharedPreferences permissionPrefs;
    // Shared by every callback; successful uploads change it in place and then persist it.
    ChatUser user;

    /** Dialog: Retry after denial */
    private void retryPermissionRequest(String[] permissions, DialogInterface dialog, int which) {
        dialog.cancel();
        // Reached only from the API 23+ branch of requestPermissionsIfNeeded, so no version check
        // is needed; the answer comes back to onRequestPermissionsResult under code 103.
        this.requestPermissions(permissions, 103);
    }

    /** Dialog: Open app settings */
    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package name is written out here rather than read from the context, so it must match
        // the app's id for the settings page to show this app.
        intent.setData(Uri.fromParts("package", "com.fenrora.onlinevideocall.justalk", null));
        // Coming back from settings arrives in onActivityResult as code 102, which re-runs the
        // permission check.
        startActivityForResult(intent, 102);
        Toast.makeText(this, getString(R.string.grant_call), 5000).show();
    }

    /**
     * Positive button of the name dialog: sends the entered name.
     */
    private void saveNameFromDialog(EditText editText, DialogInterface dialog, int which) {
        // The text is sent as typed, including an empty string; the dialog closes by itself after
        // a button press.
        updateProfileName(editText.getText().toString());
    }

    /**
     * Re-requests permissions when rationale dialog confirmed.
     */
    private void requestPermissionsFromRationale(String[] permissions, DialogInterface dialog, int which) {
        dialog.cancel();
        // Activity.requestPermissions exists only from API 23, hence the guard.
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            this.requestPermissions(permissions, 103);
        }
    }

    /**
     * Loads the user's profile image from its full URL or from the profile picture base URL.
     */
    private void loadProfileImage() {
        // A null profile leaves the layout's image in place. A value that is already an http URL
        // is used as is; otherwise it is treated as a file name under ServerConfig.profilePicUrl. For
        // example, after an upload for user 42 the value 42.png becomes ServerConfig.profilePicUrl +
        // 42.png. Gender 0 picks the male drawable, any other value the female one.
        if (user.getProfile() != null) {
            String profileUrl = JsonUtils.isHttpUrl(user.getProfile())
                    ? user.getProfile()
                    : ServerConfig.profilePicUrl + user.getProfile();

            Glide.with(this)
                    .load(profileUrl)
                    .error(user.getGender() == 0 ? R.drawable.male : R.drawable.female)
                    .into(binding.profileImage);
        }
    }

    /**
     * Opens image picker intent.
     */
    private void openImagePicker() {
        // The catch keeps the screen running if no app can handle the pick intent; a picked image
        // returns to onActivityResult under code 106.
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 106);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads profile photo to server.
     */
    private void uploadProfilePhoto(String filePath) {
        // The parts are the action name, the user id and the file, which is always named
        // <userId>.png whatever its real type.
        RequestBody actionType = RequestBody.create(MultipartBody.FORM, "UpdatePhoto");
        RequestBody userId = RequestBody.create(MultipartBody.FORM, user.getUserId());
        RequestBody imagePart = RequestBody.create(MultipartBody.FORM, new File(filePath));
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", user.getUserId() + ".png", imagePart);

        // The dialog opens once the call is built, and each callback dismisses it first, so every
        // outcome closes it.
        Call<JsonObject> apiCall = ApiClient.getService(this).updatePhoto(actionType, userId, body);
        showDialog();

        apiCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissDialog();
                ToastHelper.showError(onlinechat_Edit_profile_Activity.this, getString(R.string.profile_upload_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissDialog();
                // Non-2xx responses are treated like network failures: error toast, nothing
                // changed.
                if (response.isSuccessful()) {
                    // Set to the same name the file part was sent with; since it is not an http
                    // URL, the reload resolves it against ServerConfig.profilePicUrl.
                    user.setProfile(user.getUserId() + ".png");
                    loadProfileImage();
                    // Retrofit delivers these callbacks on the main thread, which is why views are
                    // updated directly; the disk write is moved to a background thread.
                    new Thread(() -> cacheUserData()).start();
                    ToastHelper.showSuccess(onlinechat_Edit_profile_Activity.this, getString(R.string.profile_update), Toast.LENGTH_SHORT);
                } else {
                    ToastHelper.showError(onlinechat_Edit_profile_Activity.this, getString(R.string.profile_upload_error), Toast.LENGTH_SHORT);
                }
            }

            private void cacheUserData() {
                App.setUser(user);
            }
        });
    }

    /**
     * Sends API request to update user name.
     */
    private void updateProfileName(String newName) {
        RequestBody actionType = RequestBody.create(MultipartBody.FORM, "UpdateProfile");
        RequestBody userId = RequestBody.create(MultipartBody.FORM, user.getUserId());
        // The new name goes as a form part exactly as entered, with no trimming or length check.
        RequestBody nameBody = RequestBody.create(MultipartBody.FORM, newName);

        Call<JsonObject> apiCall = ApiClient.getService(this).updateProfile(actionType, userId, nameBody);
        showDialog();

        apiCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissDialog();
                ToastHelper.showError(onlinechat_Edit_profile_Activity.this, getString(R.string.profile_upload_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    // The in-memory user and the label change only after the server accepts the
                    // name.
                    user.setName(newName);
                    binding.nameText.setText(newName);
                    // Unlike the photo path, which calls App.setUser, this saves the user to a
                    // file and then replaces App.currentUser.
                    new Thread(() -> persistUserData()).start();
                    ToastHelper.showSuccess(onlinechat_Edit_profile_Activity.this, getString(R.string.profile_update), Toast.LENGTH_SHORT);
                } else {
                    ToastHelper.showError(onlinechat_Edit_profile_Activity.this, getString(R.string.profile_upload_error), Toast.LENGTH_SHORT);
                }
            }

            private void persistUserData() {
                JsonUtils.saveUser(onlinechat_Edit_profile_Activity.this, user);
                App.currentUser = user;
            }
        });
    }

    /**
     * Checks and requests the given permissions; opens the image picker once they are granted.
     */
    public void requestPermissionsIfNeeded(String[] permissions) {
        // Below API 23 permissions are granted at install time, so the picker opens directly.
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            boolean allGranted = true;
            // A single missing permission sends the whole set through the request flow.
            for (String perm : permissions) {
                if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }

            if (!allGranted) {
                boolean shouldShowRationale = false;
                for (String perm : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                        shouldShowRationale = true;
                        break;
                    }
                }

                // Three cases follow. If the system wants a rationale, explain and ask again. If
                // it does not, but this permission was requested before, treat it as a refusal the
                // system no longer prompts for and offer app settings. Otherwise it is a first
                // request.
                if (shouldShowRationale) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage("This app needs  contact permissions.");
                    builder.setPositiveButton("Grant", (dialog, which) -> retryPermissionRequest(permissions, dialog, which));
                    builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                    builder.show();
                } else if (permissionPrefs.getBoolean(permissions[0], false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage("This app needs contact permissions.");
                    builder.setPositiveButton("Grant", (dialog, which) -> openAppSettings(dialog, which));
                    builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                    builder.show();
                } else {
                    this.requestPermissions(permissions, 103);
                }

                // Marked after every branch, so a later call without rationale goes to settings
                // instead of requesting again; only permissions[0] is tracked, so the array must
                // not be empty.
                SharedPreferences.Editor editor = permissionPrefs.edit();
                editor.putBoolean(permissions[0], true);
                editor.apply();
            } else {
                openImagePicker();
            }
        } else {
            openImagePicker();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from settings (102), whatever resultCode, re-runs the check, which opens the
        // picker if the permission is now granted.
        if (requestCode == 102) {
            requestPermissionsIfNeeded(new String[]{AppConfig.getInstance().permissions[2]});
        } else if (requestCode == 106 && resultCode == RESULT_OK) {
            try {
                String filePath = JsonUtils.getFilePathFromUri(this, data.getData());
                uploadProfilePhoto(filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the ids back, img and llname are handled; any other view that reaches onClick does
        // nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.img:
                // The same entry point as the settings return, with the same single permission
                // from AppConfig.permissions.
                requestPermissionsIfNeeded(new String[]{AppConfig.getInstance().permissions[2]});
                break;

            case R.id.llname:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // A new EditText is built each time, so the dialog always opens empty rather than
                // with the current name.
                EditText et = new EditText(this);
                builder.setMessage("Update profile");
                builder.setTitle("Change name");
                builder.setView(et);
                builder.setPositiveButton("Yes", (dialog, which) -> saveNameFromDialog(et, dialog, which));
                builder.setNegativeButton("No", (dialog, which) -> {});
                builder.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.gradient_theme);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_activity_edit_profile);

        AdDisplayHelper ad = new AdDisplayHelper();
        ad.loadNativeBanner(this, binding.flPlaceholder);

        binding.backImage.setOnClickListener(this);
        binding.llName.setOnClickListener(this);
        binding.profileImage.setOnClickListener(this);

        // Must be set before any click can reach requestPermissionsIfNeeded, which reads it.
        permissionPrefs = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        // user must be loaded here, because every other method dereferences it without a null
        // check.
        user = App.getUser(this);

        binding.nameText.setText(user.getName());
        // Gender 0 shows as male and any other value as female, matching the placeholder choice in
        // loadProfileImage.
        binding.genderText.setText(user.getGender() == 0 ? "male" : "female");

        loadProfileImage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 103 is handled; every permission request in this class uses it.
        if (requestCode == 103) {
            // An interrupted request delivers no results, which grants nothing.
            boolean allGranted = grantResults.length > 0;
            for (int res : grantResults) {
                if (res != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }

            // Checked for every denial: if the system still shows a rationale, a dialog offers to
            // ask again; otherwise the flow ends with a toast.
            boolean shouldShowRationale = false;
            for (String perm : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                    shouldShowRationale = true;
                    break;
                }
            }

            if (allGranted) {
                // All granted leads straight to the picker, the same end point as an
                // already-granted check.
                openImagePicker();
            } else if (shouldShowRationale) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs contact permissions.");
                builder.setPositiveButton("Grant", (dialog, which) -> requestPermissionsFromRationale(permissions, dialog, which));
                builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                builder.show();
            } else {
                Toast.makeText(this, getString(R.string.unable_permission), 5000).show();
            }
        }
    }
}
