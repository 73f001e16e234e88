/*
 * Stand-in for the NativeX monetization SDK, an ad service that no registry serves: the called
 * members only. Sessions start and ads are fetched; the store ad opens a screen of this stand-in;
 * rewards come from this stand-in's account for the user, which only award() credits, as the
 * offer network would.
 */
package com.nativex.monetization.business.reward;

public class Reward {
    private final String rewardId;
    private final String rewardName;
    private final double amount;

    public Reward(String rewardId, String rewardName, double amount) {
        this.rewardId = rewardId;
        this.rewardName = rewardName;
        this.amount = amount;
    }

    public String getRewardId() {
        return rewardId;
    }

    public String getRewardName() {
        return rewardName;
    }

    public double getAmount() {
        return amount;
    }
}
