/*
 * Stand-in for the EVLARA offers SDK, an ad service that no registry serves: the called members
 * only. The offer wall opens a screen of this stand-in; points come from this stand-in's account
 * for the user, which only award() credits, as the offer network would.
 */
package net.evlara.android.os;

public interface PointsChangeNotify {
    void onPointBalanceChange(int balance);
}
