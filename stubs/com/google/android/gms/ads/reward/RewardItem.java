package com.google.android.gms.ads.reward;

/**
 * Stand-in for Google Mobile Ads' reward: never handed out, since no ad is ever shown.
 */
public interface RewardItem {
}
