/*
 * Stand-in for Google Mobile Ads' RewardItem. Never delivered: no rewarded ad loads.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
