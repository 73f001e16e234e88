/*
 * Stand-in for Firebase Instance ID, whose tokens come from Google's servers: the called members
 * only. The token is a random id made once per app process, as a device token stands for this
 * install.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
