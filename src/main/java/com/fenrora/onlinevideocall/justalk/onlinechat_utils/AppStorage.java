/*
 * Keeps chat data in a prebuilt SQLite file that is copied from the app assets into the app's
 * external files directory and opened directly, so the helper's own onCreate and onUpgrade do
 * nothing. getInstance builds the single instance, and its constructor runs createDatabase, which
 * reuses the file when its d_version table holds the current version and otherwise copies and
 * reopens it. Every query method shares the static mDatabase handle and returns early with null,
 * false, 1 or nothing while it is null. insertVideoMessage stores a message and refreshes the
 * partner's chat_list summary row, updateVideoTick rewrites a stored tick, and loadVideoMessages
 * replays pages of stored messages to a listener.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.listener.ChatEventListener;
import com.fenrora.onlinevideocall.justalk.model.chat.ChatListItem;
import com.fenrora.onlinevideocall.justalk.model.ChatMessage;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.AppSecretGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppStorage extends SQLiteOpenHelper {

    /**
     * Serves both as the asset name to copy from and as the file name under the external files
     * directory.
     */
    private static String databaseName = "video.db";
    /**
     * Matched against the d_version table of the existing file; if the file has no row with this
     * value, createDatabase overwrites it with the asset copy.
     */
    private static int databaseVersion = 1;

    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    /**
     * Opened by openDatabase rather than through SQLiteOpenHelper, so every query here goes
     * through this handle and not getWritableDatabase.
     */
    private static SQLiteDatabase mDatabase;
    @SuppressLint("StaticFieldLeak")
    private static AppStorage pkInstance;

    /**
     * The super call only records name and version. Only Exception is caught here; the Error
     * thrown by the copy and open helpers is not an Exception and propagates to the caller of
     * getInstance.
     */
    private AppStorage(Context context) {
        super(context, databaseName, null, databaseVersion);
        mContext = context;

        try {
            createDatabase();

        } catch (Exception ex) {
            Log.e("DatabaseHelper", "DatabaseHelper_constuctor createDataBase :" + ex.fillInStackTrace());

        }
    }

    private boolean isVersionValid() {
        if (mDatabase == null) {
            return false;
        }
        // Any failure, such as a missing d_version table, lands in the catch and yields false,
        // which makes createDatabase recopy the file.
        String strSql = "SELECT * FROM d_version WHERE version=" + databaseVersion;
        Cursor cursor;
        try {
            cursor = mDatabase.rawQuery(strSql, null);
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    return (databaseVersion == cursor.getInt(cursor.getColumnIndex("version")));
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private boolean databaseFileExists() {

        // getExternalFilesDir(null) is the app-specific external directory, not the default
        // database directory the helper would use.
        String path = new File(mContext.getExternalFilesDir(null), databaseName).getPath();
        File file = new File(path);
        return file.exists();
    }

    private void copyDatabase() throws IOException {

        try {
            InputStream in = mContext.getAssets().open(databaseName);

            String file_path = new File(mContext.getExternalFilesDir(null), databaseName).getPath();
            File file = new File(file_path);

            // Removes the old file first so that an outdated copy is fully replaced rather than
            // partly overwritten.
            if (databaseFileExists())
                file.delete();

            OutputStream out = new FileOutputStream(file);

            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[1024];
            int length;

            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }

            out.flush();
            out.close();
            in.close();
        } catch (IOException e) {
            throw new Error("Error copyDataBase().");
        }
    }

    // Uses the existing database file when its version matches; otherwise copies a fresh one from the assets.
    private void createDatabase() throws IOException {

        // The existing file must be opened before isVersionValid can query it; on a version
        // mismatch control falls through to the copy.
        if (databaseFileExists()) {
            openDatabase();
            if (isVersionValid()) {
                return;
            }
        }

        try {
            this.copyDatabase();
            this.openDatabase();

        } catch (IOException e) {
            throw new Error("Error createDataBase().");
        }
    }

    /**
     * The Context passed by the first call is kept in mContext until clearInstance is called;
     * later arguments are ignored.
     */
    public static AppStorage getInstance(Context context) {
        if (pkInstance == null) {
            pkInstance = new AppStorage(context);
        }
        return pkInstance;
    }

    private void openDatabase() throws SQLException, IOException {
        try {
            String myPath = new File(mContext.getExternalFilesDir(null), databaseName).getPath();
            // OPEN_READWRITE without the create flag needs the file to exist already, which
            // createDatabase ensures; an SQLiteException becomes an Error.
            mDatabase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

        } catch (SQLiteException e) {
            throw new Error("Error openDataBase().");
        }
    }

    /**
     * Left empty because the schema ships inside the asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns null rather than an empty list when chat_list has no rows; rows come newest first,
     * and a row whose JSON fails to parse is skipped.
     */
    public List<ChatListItem> getChatList() {

        if (mDatabase == null) {
            return null;
        }

        List<ChatListItem> lstChatList = null;
        String query = "select * from chat_list order by time_stamp desc";
        Cursor cursor = mDatabase.rawQuery(query, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                if (lstChatList == null) {
                    lstChatList = new ArrayList<>();
                }
                try {

                    String json = cursor.getString(cursor.getColumnIndex("json"));
                    int count = cursor.getInt(cursor.getColumnIndex("count"));
                    JSONObject jObj = new JSONObject(json);
                    ChatListItem obj = new ChatListItem();
                    String text = jObj.getJSONObject("data").getString("text");
                    // Compares the stored type with enum ordinals, so reordering the
                    // ChatMessageType constants changes which rows get the fixed image or gift
                    // text.
                    if (jObj.getJSONObject("data").getInt("type") == AppConfig.ChatMessageType.IMAGE.ordinal()) {
                        text = "Image received.";
                    }
                    if (jObj.getJSONObject("data").getInt("type") == AppConfig.ChatMessageType.GIFT.ordinal()) {
                        text = "Gift received.";
                    }
                    obj.setLastMessage(text);
                    obj.setUnreadCount(count);
                    obj.setUser(JsonUtils.fromJson(jObj.getString("userObj"), ChatUser.class));
                    lstChatList.add(obj);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return lstChatList;
    }

    /**
     * A null from means the first page and resets the partner's unread count; a non-null from is a
     * time_stamp that limits the page to older rows. At most 30 rows are read, newest first.
     */
    public void loadVideoMessages(ChatEventListener listener, String otherUserId, String from) {

        if (mDatabase == null) {
            return;
        }

        if (from == null) {
            String c_qry = "update chat_list set count=0 where u_id=?";
            mDatabase.execSQL(c_qry, new Object[]{String.valueOf(otherUserId)});
        }

        String query = "select * from video where u_id=?" +
                (from != null ? " and time_stamp<?" : "") +
                "  order by time_stamp desc limit 30";
        String[] queryArgs = from != null
                ? new String[]{String.valueOf(otherUserId), from}
                : new String[]{String.valueOf(otherUserId)};
        Cursor cursor;
        ChatUser currentUser = App.getUser(App.getAppContext());
        String sender = JsonUtils.toJson(currentUser);
        cursor = mDatabase.rawQuery(query, queryArgs);
        cursor.moveToFirst();

        if (cursor.getCount() > 0) {
            do {
                String str_json = cursor.getString(cursor.getColumnIndex("json"));
                try {
                    JSONObject obj = new JSONObject(str_json);
                    ChatMessage message = JsonUtils.fromJson(obj.toString(), ChatMessage.class);
                    boolean is_by_me = message.getUserId().equals(currentUser.getUserId());
                    int video_tick = message.getTickType();
                    JSONObject object = null;
                    // Build the event that still has to be sent for this message, if any.
                    if (is_by_me && video_tick == -1) {
                        object = new JSONObject();
                        object.put("eventName", "Chatting");
                        object.put("data", obj);
                        object.put("app_secret", new AppSecretGenerator(App.getAppContext()).getAppHash());
                        object.put("userObj", sender);
                    } else if (is_by_me && video_tick < 2) {
                        object = new JSONObject();
                        object.put("eventName", "SendAgain");
                        object.put("data", obj);
                        object.put("userObj", sender);
                        object.put("app_secret", new AppSecretGenerator(App.getAppContext()).getAppHash());
                    } else if (!is_by_me && video_tick < 3) {
                        object = new JSONObject();
                        object.put("eventName", "TickUpdate");
                        object.put("userId", message.getOtherUserId());
                        object.put("tickType", 3);
                        object.put("app_secret", new AppSecretGenerator(App.getAppContext()).getAppHash());
                        object.put("uniqueID", message.getUniqueId());
                        object.put("OtherUserId", message.getUserId());
                    }
                    // The second argument is true only for my own messages below tick 3, for
                    // example tick 1 gives true and tick 3 gives false.
                    listener.addMessage(message, is_by_me && message.getTickType() < 3,
                            object, cursor.getString(cursor.getColumnIndex("time_stamp")), false);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Counts conversations that have unread messages, not the messages themselves; two partners
     * with counts 4 and 1 give 2.
     */
    public int getUnreadCount() {

        if (mDatabase == null) {
            return 1;
        }

        String query = "SELECT * FROM chat_list WHERE count>0";
        Cursor cursor = mDatabase.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int count = cursor.getCount();
            cursor.close();
            return count;
        }
        return 1;
    }

    /**
     * Closes both the helper and the separately opened mDatabase handle.
     */
    @Override
    public synchronized void close() {
        super.close();
        if (mDatabase != null) {
            mDatabase.close();
        }
    }

    /**
     * objVideo must hold a userObj string with the partner's userId and a data object with
     * uniqueID. Only tick 2 raises the unread count, so a first tick 2 message from a new partner
     * creates a chat_list row with count 1. Any exception is swallowed, and steps that already ran
     * stay applied.
     */
    public void insertVideoMessage(JSONObject objVideo, int tick) {
        if (mDatabase == null) {
            return;
        }

        try {
            JSONObject oUser = new JSONObject(objVideo.getString("userObj"));
            String otherUserId = oUser.getString("userId");
            JSONObject data = objVideo.getJSONObject("data");
            // tick is concatenated into the SQL as an int, while the other values are bound.
            String qry = "INSERT INTO video (id,u_id,json,tick,time_stamp) values (?,?,?," + tick + ",?)";
            mDatabase.execSQL(qry, new Object[]{data.getString("uniqueID"), otherUserId,
                    data.toString(), String.valueOf(System.currentTimeMillis())});

            String strSql = "SELECT * FROM chat_list WHERE u_id=?";
            Cursor cursor = mDatabase.rawQuery(strSql, new String[]{otherUserId});
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    String u_qry = "update chat_list set count = count + " +
                            ((tick == 2) ? 1 : 0) + ", json=?,time_stamp=? where u_id=?";
                    mDatabase.execSQL(u_qry, new Object[]{objVideo.toString(),
                            String.valueOf(System.currentTimeMillis()), otherUserId});
                } else {
                    String c_qry = "INSERT INTO chat_list (u_id,json,time_stamp,count) " +
                            "values (?,?,?," + ((tick == 2) ? 1 : 0) + ")";
                    mDatabase.execSQL(c_qry, new Object[]{otherUserId, objVideo.toString(),
                            String.valueOf(System.currentTimeMillis())});
                }
                cursor.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Drops only the singleton; mDatabase and mContext keep their values, and the next getInstance
     * runs createDatabase again.
     */
    public void clearInstance() {
        pkInstance = null;
    }

    /**
     * tick must carry uniqueID and tickType; both the json column and the tick column are updated,
     * and an unknown id changes nothing.
     */
    public void updateVideoTick(JSONObject tick) {
        if (mDatabase == null) {
            return;
        }
        try {
            String strSql = "SELECT * FROM video WHERE id=?";
            Cursor cursor = mDatabase.rawQuery(strSql, new String[]{tick.getString("uniqueID")});
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    JSONObject storedJson = new JSONObject(cursor.getString(cursor.getColumnIndex("json")));
                    storedJson.put("tickType", tick.getInt("tickType"));
                    String updateQuery = "update video set json=?,tick=" + tick.getInt("tickType") + " where id=?";
                    mDatabase.execSQL(updateQuery, new Object[]{storedJson.toString(), tick.getString("uniqueID")});
                }
                cursor.close();
            }
        } catch (Exception ignored) {
        }
    }

    public boolean hasChat(String otherUserId) {
        if (mDatabase == null) {
            return false;
        }
        String query = "select * from chat_list where u_id=?";
        Cursor cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(otherUserId)});
        cursor.moveToFirst();
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    /**
     * Removes only the message rows; the partner's chat_list row and its unread count remain.
     */
    public void deleteVideoMessages(String strUserId) {
        if (mDatabase == null) {
            return;
        }

        String query = "delete from video where u_id=?";
        mDatabase.execSQL(query, new Object[]{String.valueOf(strUserId)});
    }
}
