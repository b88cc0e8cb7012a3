/*
 * Settings screen offering logout, account deletion and the block list. onCreate binds the layout,
 * loads a native banner, registers this activity as click listener for the three rows and caches
 * the stored user profile. Logout and delete each go through a confirmation dialog. Delete first
 * sends a DeleteUser event, then logs out whatever the server answers. Logout clears the in-memory
 * user, app storage, the serialized user file and, when write permission is granted, the external
 * files directory, then restarts at the login screen in a new task.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.databinding.SettingBinding;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdDisplayHelper;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppStorage;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class onlinechat_Setting_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Set from App.getUser in onCreate and read by the delete row, which needs it non-null when
     * tapped.
     */
    ChatUser userProfile;
    SettingBinding binding;

    @Override
    public void onClick(View v) {
        // One builder per click; the block list row never uses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        switch (v.getId()) {

            case R.id.LL_Logout:

                builder.setTitle(getString(R.string.logout));
                builder.setMessage(getString(R.string.logout_txt));
                builder.setPositiveButton(getString(R.string.yes), (dialogInterface, i) -> onLogoutConfirmed(dialogInterface, i)

                );

                builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.cancel());
                builder.show();
                break;

            case R.id.LL_Delete:
                // A non-null master id marks a host account, which gets only a toast and no delete
                // dialog.
                if(userProfile.getMasterId()!=null){
                    Toast.makeText(this, "Since you are host you unable to delete account", Toast.LENGTH_LONG).show();
                }else{
                    builder.setTitle(getString(R.string.delete_profile));
                    builder.setMessage(getString(R.string.delete_txt));
                    builder.setPositiveButton(getString(R.string.yes), (dialogInterface, i) -> onDeleteConfirmed(dialogInterface, i)

                    );

                    builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.cancel());
                    builder.show();
                }
                break;
            case R.id.block_list:
                Intent intent=new Intent(this,onlinechat_MyBlockActivity.class);
                startActivity(intent);
                break;
        }

    }

    private void onLogoutConfirmed(DialogInterface dialogInterface, int i) {
        startLogout();
    }

    /**
     * The server outcome is not inspected: failure and any response, successful or not, dismiss
     * the dialog and log out, so local data is cleared either way.
     */
    private void onDeleteConfirmed(DialogInterface dialogInterface, int i) {
        JsonObject jo = new JsonObject();
        jo.addProperty("eventName", "DeleteUser");
        jo.addProperty("userId", userProfile.getUserId());
        final Call<JsonObject> deleteUser = ApiClient.getService(this).sendEvent(jo);
        showDialog();

        deleteUser.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissDialog();
                startLogout();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissDialog();
                startLogout();
            }
        });
    }


    /**
     * Cleanup runs on a new thread so file deletion stays off the main thread; that same thread
     * starts the login screen and finishes this one.
     */
    private void startLogout() {
        Thread thread = new Thread(() -> clearLocalDataAndExit());
        thread.start();
    }

    /**
     * The in-memory user is cleared first, then stored data. Only the file
     * serlization/ChatUser.ser under the files directory is deleted, not its folder.
     */
    private void clearLocalDataAndExit() {
        App.currentUser = null;
        AppStorage.getInstance(this).clearInstance();
        File serFolder = new File(getFilesDir().getAbsolutePath() + File.separator + "serlization");
        File serFile = new File(serFolder + File.separator + ChatUser.class.getSimpleName() + ".ser");
        JsonUtils.deleteRecursively(serFile);
        // External app files are wiped only when WRITE_EXTERNAL_STORAGE is granted; without it
        // they remain.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            JsonUtils.deleteRecursively(getExternalFilesDir(null));

        }

        Intent intent = new Intent(getHostActivity(), onlinechat_LoginActivity.class);
        // CLEAR_TASK with NEW_TASK empties the back stack, so back from login cannot reach a
        // signed-in screen; the flags are separate bits, so + gives the same value as |.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_activity_setting);

        // Same transparent-bar gradient window styling as the other screens, applied only from API
        // 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window w = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.gradient_theme);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            w.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            w.setBackgroundDrawable(background);
        }


        AdDisplayHelper adDisplayHelper = new AdDisplayHelper();

        adDisplayHelper.loadNativeBanner(this,binding.nativeAdContainer);


        binding.deleteLayout.setOnClickListener(this);
        binding.logoutLayout.setOnClickListener(this);
        binding.blockListLayout.setOnClickListener(this);

        // Clicks cannot arrive before onCreate returns, so loading the profile after the listeners
        // are set still has it ready for onClick.
        userProfile = App.getUser(this);

    }


}
