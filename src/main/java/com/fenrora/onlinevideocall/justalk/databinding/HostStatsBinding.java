/*
 * Holds the views of the host balance dashboard: the host id with its copy button, balance and
 * likes, and the call and gift counts with their coins, in total and for the last 24 hours, 7 days
 * and 15 days.
 */
package com.fenrora.onlinevideocall.justalk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Gives dashboard code forty views as public final fields, each set once by the protected
 * constructor after ViewDataBinding receives the component, root and local field count. Every
 * field except copyIdButton is a TextView holding a figure the owning code writes. Most come in
 * count and Coin pairs grouped by name prefix, with an unsuffixed total first and then 24h, 7d and
 * 15d variants.
 */
public abstract class HostStatsBinding extends ViewDataBinding {

    /**
     * hostIdText and copyIdButton are the only neighbouring fields of different types;
     * copyIdButton is the sole AppCompatButton.
     */
    @NonNull
    public final android.widget.TextView hostIdText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton copyIdButton;
    /**
     * totalBalance and totalLike are single values with no Coin twin, unlike most later fields.
     */
    @NonNull
    public final android.widget.TextView totalBalance;
    @NonNull
    public final android.widget.TextView totalLike;
    /**
     * totalCallCopy and totalGiftCopy are TextViews distinct from totalCall and totalGift; writing
     * to one does not change the other.
     */
    @NonNull
    public final android.widget.TextView totalCallCopy;
    @NonNull
    public final android.widget.TextView totalGiftCopy;
    /**
     * totalCall and totalCallCoin open the count and Coin pattern: each count TextView is followed
     * by its Coin TextView.
     */
    @NonNull
    public final android.widget.TextView totalCall;
    @NonNull
    public final android.widget.TextView totalCallCoin;
    /**
     * The total1And1 group has four pairs: an unsuffixed total, then 24h, 7d and 15d, as in
     * total1And124hCall.
     */
    @NonNull
    public final android.widget.TextView total1And1Call;
    @NonNull
    public final android.widget.TextView total1And1CallCoin;
    /**
     * Within each pair the count field comes first and its Coin field second; the constructor
     * keeps this alternation.
     */
    @NonNull
    public final android.widget.TextView total1And124hCall;
    @NonNull
    public final android.widget.TextView total1And124hCallCoin;
    @NonNull
    public final android.widget.TextView total1And17dCall;
    @NonNull
    public final android.widget.TextView total1And17dCallCoin;
    @NonNull
    public final android.widget.TextView total1And115dCall;
    @NonNull
    public final android.widget.TextView total1And115dCallCoin;
    /**
     * The totalMatch fields repeat the same four-pair layout: plain, 24h, 7d, 15d.
     */
    @NonNull
    public final android.widget.TextView totalMatchCall;
    @NonNull
    public final android.widget.TextView totalMatchCallCoin;
    @NonNull
    public final android.widget.TextView totalMatch24hCall;
    @NonNull
    public final android.widget.TextView totalMatch24hCallCoin;
    @NonNull
    public final android.widget.TextView totalMatch7dCall;
    @NonNull
    public final android.widget.TextView totalMatch7dCallCoin;
    @NonNull
    public final android.widget.TextView totalMatch15dCall;
    @NonNull
    public final android.widget.TextView totalMatch15dCallCoin;
    /**
     * The totalPrivate fields follow the identical layout, eight TextViews in all.
     */
    @NonNull
    public final android.widget.TextView totalPrivateCall;
    @NonNull
    public final android.widget.TextView totalPrivateCallCoin;
    @NonNull
    public final android.widget.TextView totalPrivate24hCall;
    @NonNull
    public final android.widget.TextView totalPrivate24hCallCoin;
    @NonNull
    public final android.widget.TextView totalPrivate7dCall;
    @NonNull
    public final android.widget.TextView totalPrivate7dCallCoin;
    @NonNull
    public final android.widget.TextView totalPrivate15dCall;
    @NonNull
    public final android.widget.TextView totalPrivate15dCallCoin;
    /**
     * The gift group puts the period before Coin, as in totalGift24hCoin, but keeps the same
     * eight-field shape.
     */
    @NonNull
    public final android.widget.TextView totalGift;
    @NonNull
    public final android.widget.TextView totalGiftCoin;
    @NonNull
    public final android.widget.TextView totalGift24h;
    @NonNull
    public final android.widget.TextView totalGift24hCoin;
    @NonNull
    public final android.widget.TextView totalGift7d;
    @NonNull
    public final android.widget.TextView totalGift7dCoin;
    @NonNull
    public final android.widget.TextView totalGift15d;
    /**
     * totalGift15dCoin is the last field and the last parameter; a new field appended after it
     * needs its parameter appended after this one too.
     */
    @NonNull
    public final android.widget.TextView totalGift15dCoin;

    /**
     * Takes 43 parameters: three base ones, then forty views in field order. Thirty-nine are
     * TextViews, so any swap among them compiles and only shows up as a figure in the wrong place.
     */
    protected HostStatsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView hostIdText
        , androidx.appcompat.widget.AppCompatButton copyIdButton
        , android.widget.TextView totalBalance
        , android.widget.TextView totalLike
        , android.widget.TextView totalCallCopy
        , android.widget.TextView totalGiftCopy
        , android.widget.TextView totalCall
        , android.widget.TextView totalCallCoin
        , android.widget.TextView total1And1Call
        , android.widget.TextView total1And1CallCoin
        , android.widget.TextView total1And124hCall
        , android.widget.TextView total1And124hCallCoin
        , android.widget.TextView total1And17dCall
        , android.widget.TextView total1And17dCallCoin
        , android.widget.TextView total1And115dCall
        , android.widget.TextView total1And115dCallCoin
        , android.widget.TextView totalMatchCall
        , android.widget.TextView totalMatchCallCoin
        , android.widget.TextView totalMatch24hCall
        , android.widget.TextView totalMatch24hCallCoin
        , android.widget.TextView totalMatch7dCall
        , android.widget.TextView totalMatch7dCallCoin
        , android.widget.TextView totalMatch15dCall
        , android.widget.TextView totalMatch15dCallCoin
        , android.widget.TextView totalPrivateCall
        , android.widget.TextView totalPrivateCallCoin
        , android.widget.TextView totalPrivate24hCall
        , android.widget.TextView totalPrivate24hCallCoin
        , android.widget.TextView totalPrivate7dCall
        , android.widget.TextView totalPrivate7dCallCoin
        , android.widget.TextView totalPrivate15dCall
        , android.widget.TextView totalPrivate15dCallCoin
        , android.widget.TextView totalGift
        , android.widget.TextView totalGiftCoin
        , android.widget.TextView totalGift24h
        , android.widget.TextView totalGift24hCoin
        , android.widget.TextView totalGift7d
        , android.widget.TextView totalGift7dCoin
        , android.widget.TextView totalGift15d
        , android.widget.TextView totalGift15dCoin
    ) {
        // The base constructor runs first with the three leading arguments.
        super(_bindingComponent, _root, _localFieldCount);
        // Assignments follow declaration order one to one; adding a figure means a new field, a
        // new parameter at the matching position and an assignment here.
        this.hostIdText = hostIdText;
        this.copyIdButton = copyIdButton;
        this.totalBalance = totalBalance;
        this.totalLike = totalLike;
        this.totalCallCopy = totalCallCopy;
        this.totalGiftCopy = totalGiftCopy;
        this.totalCall = totalCall;
        this.totalCallCoin = totalCallCoin;
        this.total1And1Call = total1And1Call;
        this.total1And1CallCoin = total1And1CallCoin;
        this.total1And124hCall = total1And124hCall;
        this.total1And124hCallCoin = total1And124hCallCoin;
        this.total1And17dCall = total1And17dCall;
        this.total1And17dCallCoin = total1And17dCallCoin;
        this.total1And115dCall = total1And115dCall;
        this.total1And115dCallCoin = total1And115dCallCoin;
        // The Match assignments follow the 1And1 ones, mirroring the declaration order.
        this.totalMatchCall = totalMatchCall;
        this.totalMatchCallCoin = totalMatchCallCoin;
        this.totalMatch24hCall = totalMatch24hCall;
        this.totalMatch24hCallCoin = totalMatch24hCallCoin;
        this.totalMatch7dCall = totalMatch7dCall;
        this.totalMatch7dCallCoin = totalMatch7dCallCoin;
        this.totalMatch15dCall = totalMatch15dCall;
        this.totalMatch15dCallCoin = totalMatch15dCallCoin;
        this.totalPrivateCall = totalPrivateCall;
        this.totalPrivateCallCoin = totalPrivateCallCoin;
        this.totalPrivate24hCall = totalPrivate24hCall;
        this.totalPrivate24hCallCoin = totalPrivate24hCallCoin;
        this.totalPrivate7dCall = totalPrivate7dCall;
        this.totalPrivate7dCallCoin = totalPrivate7dCallCoin;
        this.totalPrivate15dCall = totalPrivate15dCall;
        this.totalPrivate15dCallCoin = totalPrivate15dCallCoin;
        // The four gift pairs are assigned last, matching their place at the end of the parameter
        // list.
        this.totalGift = totalGift;
        this.totalGiftCoin = totalGiftCoin;
        this.totalGift24h = totalGift24h;
        this.totalGift24hCoin = totalGift24hCoin;
        this.totalGift7d = totalGift7d;
        this.totalGift7dCoin = totalGift7dCoin;
        this.totalGift15d = totalGift15d;
        this.totalGift15dCoin = totalGift15dCoin;
    }

}
