/*
 * Firebase instance-ID service whose refresh callback only defers to the superclass;
 * getRefreshedToken reads the current token when asked.
 */
package com.draberia.tokenfire.pushNotifications;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCMIDService extends FirebaseInstanceIdService {



    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

    }

    public String getRefreshedToken (){
        return FirebaseInstanceId.getInstance().getToken();
    }
}
