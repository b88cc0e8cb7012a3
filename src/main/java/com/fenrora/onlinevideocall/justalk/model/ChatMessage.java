/*
 * Gson-mapped chat message with display strings derived lazily from its timestamp and then cached.
 * getFormattedDate parses the timestamp once and caches the result. getDatePart and
 * getFormattedTime split that cached string on spaces and cache their own results, so the
 * timestamp must be set before their first call. The tick methods map tickType to drawable
 * resources for normal and white styling.
 */
package com.fenrora.onlinevideocall.justalk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ChatMessage implements Serializable {

    @Expose
    @SerializedName("type")
    private int type;

    private String formattedDate;

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("uniqueID")
    private String uniqueId;

    /**
     * Delivery state: 1, 2 and 3 pick distinct tick icons, and any other value, including the
     * default 0, shows the unsent icon.
     */
    @Expose
    @SerializedName("tickType")
    private int tickType;
    @Expose
    @SerializedName("OtherUserId")
    private String otherUserId;
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    /**
     * Caches for getDatePart and getFormattedTime; they are filled on first call and
     * setFormattedDate does not clear them.
     */
    private String datePart;

    private String formattedTime;


    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getTickType() {
        return tickType;
    }

    public String getUserId() {
        return userId;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Parses timestamp with the shared date-time format and renders it in the same "date time"
     * form in the device's default time zone, as the screen sets it on the messages it sends. A
     * ParseException leaves the cache null, so the next call retries; any other exception, such as
     * a null timestamp, returns null.
     */
    public String getFormattedDate() {
        try {
            if (formattedDate == null) {
                SimpleDateFormat inputDateformat = JsonUtils.getDateTimeFormat();
                try {
                    Date date = inputDateformat.parse(timestamp);
                    SimpleDateFormat outputDateFormat = JsonUtils.getDateTimeFormat();
                    outputDateFormat.setTimeZone(TimeZone.getDefault());
                    formattedDate = outputDateFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return formattedDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Overrides the cached date; getDatePart and getFormattedTime split this value only if they
     * have not already cached their own result.
     */
    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    public int getTickIcon() {
        switch (tickType) {
            case 1:
                return R.drawable.message_got_receipt_from_server;
            case 2:
                return R.drawable.message_got_receipt_from_target;
            case 3:
                return R.drawable.message_got_read_receipt_from_target;
            default:
                return R.drawable.message_unsent;
        }
    }

    public int getTickIconWhite() {
        switch (tickType) {
            case 1:
                return R.drawable.message_got_receipt_from_server_white;
            case 2:
                return R.drawable.message_got_receipt_from_target_white;
            case 3:
                // The read state uses the same non-white read-receipt drawable in both styles.
                return R.drawable.message_got_read_receipt_from_target;
            default:
                return R.drawable.message_unsent_white;
        }
    }

    /**
     * Takes the text before the first space of the formatted date: its date; empty, and not
     * cached, while the formatted date is null.
     */
    public String getDatePart() {
        if (datePart == null && getFormattedDate() != null)
            datePart = getFormattedDate().split(" ")[0];
        return datePart != null ? datePart : "";
    }

    /**
     * Takes the second space-separated token of the formatted date (its 24-hour time) and
     * reformats it into 12-hour hh:mm aa. If there is no such token, or the formatted date
     * is null, the exception is caught and null is returned without caching.
     */
    public String getFormattedTime() {
        try {
            if (formattedTime == null) {
                String timePart = getFormattedDate().split(" ")[1];
                SimpleDateFormat inputTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
                try {
                    SimpleDateFormat outputDateFormat = new SimpleDateFormat("hh:mm aa", Locale.US);
                    formattedTime = outputDateFormat.format(inputTimeFormat.parse(timePart));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return formattedTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTickType(int tickType) {
        this.tickType = tickType;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
