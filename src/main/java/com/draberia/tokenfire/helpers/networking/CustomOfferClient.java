/*
 * Listens on a Socket.IO connection for one postback event addressed to the logged-in user and
 * passes its payload to the given Observation. setupSocket reads the user id, so a user must be
 * logged in first. It then registers the handlers and connects. The first matching event is sent
 * as a one-entry map and the socket is disconnected, after which no more events arrive on it.
 * disconnectFromSocket does nothing before setup.
 */
package com.draberia.tokenfire.helpers.networking;

import android.app.Activity;

import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.observing.Observation;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CustomOfferClient {

    // The postback socket's address is the setting "app.socket.url"; the fixed address is its default
    private final static String DESTINATION = System.getProperty("app.socket.url", "http://203.0.113.10:3000");
    /**
     * The listened event is this prefix plus the user id; for user 42 it is the prefix followed by
     * 42.
     */
    private final static String ROOT_NAME_EVENT = "minimob_postback_response_";
    private Observation observation;
    private LoggedUser loggedUser;
    private Socket socket ;

    public CustomOfferClient(Activity activity, Observation observation) {

        this.loggedUser = new LoggedUser(activity);
        this.observation = observation;
    }

    public void setupSocket() throws URISyntaxException {

        int userId = loggedUser.getUserLogged().getId();

        // An address that can't be parsed makes IO.socket throw URISyntaxException to the caller.
        socket = IO.socket(DESTINATION);
        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
            }
        })
        .on(ROOT_NAME_EVENT + userId, new Emitter.Listener() {
            @Override
            public void call(Object... args) {

                // Only the first argument is used, turned into text.
                String rawData = args[0].toString();

                sendNotification(rawData) ;

                socket.disconnect();
            }
        })
        .on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                System.out.println("Disconnected: " + args[0].toString());
            }
        });

        socket.connect();
    }

    private void sendNotification(String rawData) {
        Map<String, Object> notification = new HashMap<>();
        notification.put("minimobPostbackUrlReceived", rawData);
        observation.notifyObserver(notification);
    }

    public void disconnectFromSocket() {

        if (socket != null) {
            socket.disconnect();
        }
    }
}
