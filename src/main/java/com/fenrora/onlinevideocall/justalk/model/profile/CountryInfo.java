/*
 * Serializable country entry holding only "country_name", parsed from each element of a profile's
 * "country" array.
 */
package com.fenrora.onlinevideocall.justalk.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryInfo implements Serializable {
    @Expose
    @SerializedName("country_name")
    private String countryName;

    public String getCountryName() {
        return countryName;
    }
}
