/*
 * Gson model of call statistics. For each call kind (all calls, match calls, private calls and
 * one-to-one calls) it holds a count and a coin total. The three kinds below the overall total
 * also come in 24h, 7d and 15d windows. All fields are boxed Integer, so any key missing from the
 * reply leaves null, and unboxing such a value into an int throws NullPointerException; check for
 * null before adding or displaying. The class is read-only, with getters only, listed
 * alphabetically rather than in field order.
 */
package com.fenrora.onlinevideocall.justalk.model.callstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CallStats {
    /**
     * Every kind follows one pattern: the bare key is the all-time figure, the _24h_, _7d_ and
     * _15d_ infixes name the window, and each *_coin key pairs with the count key just above it.
     */
    @Expose
    @SerializedName("total_call")
    private Integer totalCall;
    @Expose
    @SerializedName("total_call_coin")
    private Integer totalCallCoin;
    /**
     * Match-call block: all-time, then 24h, 7d and 15d, each as a count followed by its coin
     * field.
     */
    @Expose
    @SerializedName("total_match_call")
    private Integer totalMatchCall;
    @Expose
    @SerializedName("total_match_call_coin")
    private Integer totalMatchCallCoin;
    @Expose
    @SerializedName("total_match_24h_call")
    private Integer totalMatch24hCall;
    @Expose
    @SerializedName("total_match_24h_call_coin")
    private Integer totalMatch24hCallCoin;
    @Expose
    @SerializedName("total_match_7d_call")
    private Integer totalMatch7dCall;
    @Expose
    @SerializedName("total_match_7d_call_coin")
    private Integer totalMatch7dCallCoin;
    @Expose
    @SerializedName("total_match_15d_call")
    private Integer totalMatch15dCall;
    @Expose
    @SerializedName("total_match_15d_call_coin")
    private Integer totalMatch15dCallCoin;
    /**
     * Private-call block, laid out exactly like the match block above.
     */
    @Expose
    @SerializedName("total_private_call")
    private Integer totalPrivateCall;
    @Expose
    @SerializedName("total_private_call_coin")
    private Integer totalPrivateCallCoin;
    @Expose
    @SerializedName("total_private_24h_call")
    private Integer totalPrivate24hCall;
    @Expose
    @SerializedName("total_private_24h_call_coin")
    private Integer totalPrivate24hCallCoin;
    @Expose
    @SerializedName("total_private_7d_call")
    private Integer totalPrivate7dCall;
    @Expose
    @SerializedName("total_private_7d_call_coin")
    private Integer totalPrivate7dCallCoin;
    @Expose
    @SerializedName("total_private_15d_call")
    private Integer totalPrivate15dCall;
    @Expose
    @SerializedName("total_private_15d_call_coin")
    private Integer totalPrivate15dCallCoin;
    /**
     * One-to-one block. The JSON keys spell it "1_and_1" and the Java names glue the window onto
     * it, so total1And124hCall is the 24h count, not a figure of 124.
     */
    @Expose
    @SerializedName("total_1_and_1_call")
    private Integer total1And1Call;
    @Expose
    @SerializedName("total_1_and_1_call_coin")
    private Integer total1And1CallCoin;
    @Expose
    @SerializedName("total_1_and_1_24h_call")
    private Integer total1And124hCall;
    @Expose
    @SerializedName("total_1_and_1_24h_call_coin")
    private Integer total1And124hCallCoin;
    @Expose
    @SerializedName("total_1_and_1_7d_call")
    private Integer total1And17dCall;
    @Expose
    @SerializedName("total_1_and_1_7d_call_coin")
    private Integer total1And17dCallCoin;
    @Expose
    @SerializedName("total_1_and_1_15d_call")
    private Integer total1And115dCall;
    @Expose
    @SerializedName("total_1_and_1_15d_call_coin")
    private Integer total1And115dCallCoin;

    /**
     * Getters hand back the boxed value as parsed, null included; for example,
     * getTotal1And115dCall() is the 15d one-to-one count.
     */
    public Integer getTotal1And115dCall() {
        return total1And115dCall;
    }

    public Integer getTotal1And115dCallCoin() {
        return total1And115dCallCoin;
    }

    public Integer getTotal1And124hCall() {
        return total1And124hCall;
    }

    public Integer getTotal1And124hCallCoin() {
        return total1And124hCallCoin;
    }

    public Integer getTotal1And17dCall() {
        return total1And17dCall;
    }

    public Integer getTotal1And17dCallCoin() {
        return total1And17dCallCoin;
    }

    public Integer getTotal1And1Call() {
        return total1And1Call;
    }

    public Integer getTotal1And1CallCoin() {
        return total1And1CallCoin;
    }

    public Integer getTotalCall() {
        return totalCall;
    }

    public Integer getTotalCallCoin() {
        return totalCallCoin;
    }

    public Integer getTotalMatch15dCall() {
        return totalMatch15dCall;
    }

    public Integer getTotalMatch15dCallCoin() {
        return totalMatch15dCallCoin;
    }

    public Integer getTotalMatch24hCall() {
        return totalMatch24hCall;
    }

    public Integer getTotalMatch24hCallCoin() {
        return totalMatch24hCallCoin;
    }

    public Integer getTotalMatch7dCall() {
        return totalMatch7dCall;
    }

    public Integer getTotalMatch7dCallCoin() {
        return totalMatch7dCallCoin;
    }

    public Integer getTotalMatchCall() {
        return totalMatchCall;
    }

    public Integer getTotalMatchCallCoin() {
        return totalMatchCallCoin;
    }

    public Integer getTotalPrivate15dCall() {
        return totalPrivate15dCall;
    }

    public Integer getTotalPrivate15dCallCoin() {
        return totalPrivate15dCallCoin;
    }

    public Integer getTotalPrivate24hCall() {
        return totalPrivate24hCall;
    }

    public Integer getTotalPrivate24hCallCoin() {
        return totalPrivate24hCallCoin;
    }

    public Integer getTotalPrivate7dCall() {
        return totalPrivate7dCall;
    }

    public Integer getTotalPrivate7dCallCoin() {
        return totalPrivate7dCallCoin;
    }

    public Integer getTotalPrivateCall() {
        return totalPrivateCall;
    }

    public Integer getTotalPrivateCallCoin() {
        return totalPrivateCallCoin;
    }
}
