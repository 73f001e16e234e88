/*
 * Supplies the invite dialog with the user's own code, sends entered codes to the server, and
 * stores whether the logged user counts as already invited. Request results go back through the
 * Observation that the fragment supplies.
 */
package com.draberia.tokenfire.fragments.inviteDialog;

import android.app.Activity;

import com.draberia.tokenfire.helpers.CommonNonOfferwallPointSaver;
import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.helpers.networking.APIRequests;
import com.draberia.tokenfire.models.User;
import com.draberia.tokenfire.observing.Observation;

class InviteDialogViewModel extends CommonNonOfferwallPointSaver {

    private Observation observation;

    private APIRequests apiRequests;
    private LoggedUser loggedUser;

    InviteDialogViewModel(Observation observation, Activity activity) {
        super(activity);

        this.observation = observation;

        this.apiRequests = new APIRequests(activity);
        this.loggedUser = new LoggedUser(activity);
    }



    void handlePositiveButtonTap(String parentCode){
        User user;

        // Prefers the current user and falls back to the logged user when there is none.
        if(User.getCurrentUser() != null) {
            user = User.getCurrentUser();
        } else {
            user = this.loggedUser.getUserLogged();
        }

        // Encodes fields as name=value=type pairs; user id 7 and code "AB12" give
        // "referall_id_id=7=int,referall_code=AB12=str".
        String data = "referall_id_id=" + user.getId() + "=int,referall_code=" + parentCode + "=str";

        apiRequests.sendAPIRequestForSavingReferrals(data, observation);
    }



    String getUserInviteCode() {
        // Tries the logged user's code first, then the current user's code, and returns "" when
        // neither is available.
        return
        this.loggedUser.getUserLogged().getReferall_code() != null ?
        this.loggedUser.getUserLogged().getReferall_code() :
        User.getCurrentUser() != null ?
            User.getCurrentUser().getReferall_code() != null ?
            User.getCurrentUser().getReferall_code() :
            "" :
        "";
    }



    void handleNegativeButtonTap() {
        // Declining stores the same invited flag that a successful submit does.
        setLoggedUserIsAlreadyInvited(true);
    }

    void setLoggedUserIsAlreadyInvited(boolean isUserAlreadyInvited) {
        this.loggedUser.setUserIsAlreadyInvited(isUserAlreadyInvited);
    }

}
