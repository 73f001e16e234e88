/*
 * Base class for the offer-wall managers: it turns earned points into a server save and, after the
 * server confirms, into a local Point row. handleSavingPoints counts the amount as pending and
 * sends a request built from the point type id, the first stored user and the amount. Each
 * request's own observer removes the amount from pending, copies the request's type, user and
 * amount into shared fields, and calls update. update reads the server message; on the
 * confirmation text it takes the timestamp after "|" and saves the row. getSumForPointType gives
 * subclasses the saved sum plus pending points, to compare with an SDK balance.
 */
package com.draberia.tokenfire.offerwallManagers;

import android.app.Activity;

import com.draberia.tokenfire.helpers.AuxilirayMethods;
import com.draberia.tokenfire.helpers.networking.APIRequests;
import com.draberia.tokenfire.models.Point;
import com.draberia.tokenfire.models.Point_Types;
import com.draberia.tokenfire.models.User;
import com.draberia.tokenfire.observing.Observation;
import com.draberia.tokenfire.observing.Observer;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

abstract class OfferwallManager implements Observer {
    /**
     * These fields describe the save being committed. They are written just before update reads
     * them in savePointsToLocalDatabase.
     */
    private String currentTimeStamp;
    private int numberOfPoints;
    private Point_Types pointType;
    private User user;
    private Activity activity;
    private APIRequests apiRequests;
    /** Points sent to the server whose answer has not arrived yet. */
    private final AtomicInteger pendingPoints = new AtomicInteger();

    OfferwallManager(Activity _activity) {
        activity = _activity;
        apiRequests = new APIRequests(_activity);
    }

    /**
     * Each request gets its own observation, which hands its answer to update() with this
     * request's values, whatever other saves are in flight.
     */
    void handleSavingPoints(String pointType, final int numberOfPoints) {
        final Point_Types type = Point_Types.fetchPointTypeByName(pointType);
        // Uses the first stored user, not the LoggedUser that the subclasses hold.
        final User user = User.getUsers().get(0);

        // Added before sending, so a balance check made during the request already counts it.
        // Example: saved 100 plus pending 30 gives a sum of 130.
        pendingPoints.addAndGet(numberOfPoints);
        String points = AuxilirayMethods.generateDataForSavingPoint(type.getId(), user.getId(), numberOfPoints);
        apiRequests.sendAPIRequestForSavingPoints(points, new Observation(new Observer() {
            @Override
            public <GenericType> void update(GenericType data) {
                // Removed on any answer that reaches this observer, whether or not the answer
                // confirms the save.
                pendingPoints.addAndGet(-numberOfPoints);
                // The fields are set right before update, so the saved row carries this request's
                // type, user and amount.
                setPointType(type);
                setUser(user);
                setNumberOfPoints(numberOfPoints);
                // The qualified call is needed here; a plain update inside the anonymous Observer
                // would call itself.
                OfferwallManager.this.update(data);
            }
        }));
    }

    /** The saved sum with the points still on their way, so a balance check adds none twice. */
    String getSumForPointType(String pointType) {
        Point_Types type = Point_Types.fetchPointTypeByName(pointType);
        // pendingPoints is one counter per manager, not per type. Each manager shown saves under a
        // single type name.
        return String.valueOf(Integer.parseInt(Point.fetchSumForPointType(type.getId())) + pendingPoints.get());
    }

    /**
     * Uses the timestamp from the server answer and the fields set for the current request.
     */
    private void savePointsToLocalDatabase() {
        Point newPoints = new Point();

        newPoints.setDate_created(currentTimeStamp);
        newPoints.setValue(numberOfPoints);
        newPoints.setPoint_type_id(pointType.getId());
        newPoints.setUser_id_id(user.getId());

        newPoints.savePoint(activity);
    }

    private void setPointType(Point_Types _pointType) {
        pointType = _pointType;
    }

    private void setUser(User _user) {
        user = _user;
    }

    private void setCurrentTimeStamp(String _currentTimeStamp) {
        currentTimeStamp = _currentTimeStamp;
    }

    private void setNumberOfPoints(int _numberOfPoints) {
        numberOfPoints = _numberOfPoints;
    }

    @Override
    public <GenericType> void update(GenericType data) {
        try {
            // A non-Map payload or a missing message throws, and the catch below handles it.
            Map<String, String> resultMap = (Map<String, String>) data;

            String message = resultMap.get("message");
            // The pipe is escaped because split takes a regex. Example: "Saving POINTS
            // complited.|<timestamp>" gives two parts; with no pipe, messageParts[1] throws and
            // nothing is saved.
            String[] messageParts = message.split("\\|");

            String firstPart = messageParts[0].trim();

            // Must match the server's text exactly after trimming; any other message saves no row.
            if (firstPart.equals("Saving POINTS complited.")) {
                setCurrentTimeStamp(messageParts[1].trim());
                savePointsToLocalDatabase();
            }
        }
        catch (Exception e) {
            // A failure is only printed: no row is written and nothing is retried.
            System.out.println(e.toString());
        }
    }
}
