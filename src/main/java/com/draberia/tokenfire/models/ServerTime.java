package com.draberia.tokenfire.models;

/**
 * The server's clock as /serverTime sends it, "yyyy-MM-dd HH:mm:ss" and six digits of microseconds.
 */
public class ServerTime {

    private String server_time;

    public String getServer_time() {
        return server_time;
    }
}
