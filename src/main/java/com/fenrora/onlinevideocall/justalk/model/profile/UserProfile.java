/*
 * Gson model of a user or host profile: id, online flag, names, address, three per-service rates,
 * image, uid, and lists of countries and categories. It is Serializable, so it can be handed
 * between components together with its CountryInfo list. Boxed and string fields are null when the
 * reply omits them.
 */
package com.fenrora.onlinevideocall.justalk.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenrora.onlinevideocall.justalk.model.category.GoddessFilter;

import java.io.Serializable;
import java.util.List;

public class UserProfile implements Serializable {
    @SerializedName("_id")
    @Expose
    private String identifier;
    /**
     * Kept as the raw "is_online" number, null when absent.
     */
    @SerializedName("is_online")
    @Expose
    private Integer online;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Rates are kept as strings, and Gson also accepts JSON numbers into String fields, so callers
     * must parse them before doing arithmetic.
     */
    @Expose
    @SerializedName("one_to_one_call_rate")
    private String oneToOneCallRate;
    @Expose
    @SerializedName("private_call_rate")
    private String privateCallRate;
    @Expose
    @SerializedName("message_rate")
    private String messageRate;
    @Expose
    @SerializedName("profile_img")
    private String profileImg;
    @Expose
    @SerializedName("uid")
    private String uid;
    /**
     * The element type is unspecified, so Gson fills this list with generic values such as maps,
     * lists, strings and doubles.
     */
    @SerializedName("hosts")
    @Expose
    private List<?> hosts = null;
    @SerializedName("country")
    @Expose
    private List<CountryInfo> countries = null;
    /**
     * Each "categories" element is read into a GoddessFilter.
     */
    @SerializedName("categories")
    @Expose
    private List<GoddessFilter> categories = null;

    public String getAddress() {
        return address;
    }

    public List<GoddessFilter> getCategories() {
        return categories;
    }

    public List<CountryInfo> getCountries() {
        return countries;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getIdentifier() {
        return identifier;
    }

    public Integer getOnline() {
        return online;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMessageRate() {
        return messageRate;
    }

    public String getOneToOneCallRate() {
        return oneToOneCallRate;
    }

    public String getPrivateCallRate() {
        return privateCallRate;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public String getUid() {
        return uid;
    }
}
