/*
 * Reads total_balance as a nullable Integer; unboxing it without a null check throws when the key
 * is missing.
 */
package com.fenrora.onlinevideocall.justalk.model.balance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BalanceResponse {
    @Expose
    @SerializedName("total_balance")
    private Integer totalBalance;
    /**
     * Mapped from data but exposed by no getter.
     */
    @Expose
    @SerializedName("data")
    private List<?> data = null;


    public Integer getTotalBalance() {
        return totalBalance;
    }
}
