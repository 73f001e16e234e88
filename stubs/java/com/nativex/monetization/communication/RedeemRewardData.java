/*
 * Stand-in for the NativeX monetization SDK, an ad service that no registry serves: the called
 * members only. Sessions start and ads are fetched; the store ad opens a screen of this stand-in;
 * rewards come from this stand-in's account for the user, which only award() credits, as the
 * offer network would.
 */
package com.nativex.monetization.communication;

import com.nativex.monetization.business.reward.Reward;

import java.util.Arrays;
import java.util.List;

public class RedeemRewardData {
    private final List<Reward> rewards;

    public RedeemRewardData(Reward... rewards) {
        this.rewards = Arrays.asList(rewards);
    }

    public List<Reward> getRewards() {
        return rewards;
    }
}
