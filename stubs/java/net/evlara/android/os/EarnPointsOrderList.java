/*
 * Stand-in for the EVLARA offers SDK, an ad service that no registry serves: the called members
 * only. The offer wall opens a screen of this stand-in; points come from this stand-in's account
 * for the user, which only award() credits, as the offer network would.
 */
package net.evlara.android.os;

import java.util.Arrays;
import java.util.List;

public class EarnPointsOrderList {
    private final List<EarnPointsOrderInfo> orders;

    public EarnPointsOrderList(EarnPointsOrderInfo... orders) {
        this.orders = Arrays.asList(orders);
    }

    public int size() {
        return orders.size();
    }

    public EarnPointsOrderInfo get(int index) {
        return orders.get(index);
    }
}
