/*
 * Awards points through the server and then mirrors them into the local database.
 * awardUserWithPoints resolves the point event, the point type and the first local user, keeps
 * them with the point count in fields, and sends the encoded data along with pointsObservation.
 * When update later receives a reply whose message reports success, it takes the timestamp from
 * that message and writes a Point from the stored fields. Those fields are shared between the two
 * calls, so a reply is saved with whatever the most recent award stored. Nothing is set up or sent
 * when the activity is null.
 */
package com.draberia.tokenfire.helpers;

import android.app.Activity;

import com.draberia.tokenfire.helpers.networking.APIRequests;
import com.draberia.tokenfire.models.Point;
import com.draberia.tokenfire.models.Point_Events;
import com.draberia.tokenfire.models.Point_Types;
import com.draberia.tokenfire.models.User;
import com.draberia.tokenfire.observing.Observation;
import com.draberia.tokenfire.observing.Observer;

import java.util.Map;

public abstract class CommonNonOfferwallPointSaver implements Observer {
    /**
     * When null, the constructor leaves apiRequests and pointsObservation unset, and both
     * awardUserWithPoints and update do nothing.
     */
    private Activity activity;

    private APIRequests apiRequests;
    private Observation pointsObservation;

    private User user;
    private Point_Events pointEvent;
    private Point_Types pointType;
    private String currentTimeStamp;
    private int numberOfPoints;

    public CommonNonOfferwallPointSaver(Activity activity) {
        this.activity = activity;
        if (this.activity != null) {
            apiRequests = new APIRequests(this.activity);
            pointsObservation = new Observation(this);
        }
    }

    public void awardUserWithPoints(String pointEventDefinedName, int numberOfPoints, String pointTypeDefinedName) {
        if (activity != null) {
            Point_Events pointEvent =  Point_Events.fetchPointEventByName(pointEventDefinedName);
            // Any name other than exactly "In app" selects the "Gift redeem" type.
            if (pointTypeDefinedName.equals("In app")) {
                pointType = Point_Types.fetchPointTypeByName("In app");
            } else {
                pointType = Point_Types.fetchPointTypeByName("Gift redeem");
            }
            // The first stored user is the one credited.
            User user = User.getUsers().get(0);
            setUser(user);
            setPointEvent(pointEvent);
            setNumberOfPoints(numberOfPoints);
            setActivity(activity);
            String data;
            // An unknown event name yields null, so the request omits event_id_id and the local
            // Point gets no event id.
            if (pointEvent == null) {
                data = AuxilirayMethods.generateDataForSavingPoint(pointType.getId(), user.getId(), numberOfPoints);
            } else {
                data = AuxilirayMethods.generateDataForSavingPoint(pointType.getId(), user.getId(), pointEvent.getId(), numberOfPoints);
            }
            if (data != null) {
                apiRequests.sendAPIRequestForSavingPoints(data, pointsObservation);
            }
        }
    }

    private void setUser(User user) {
        this.user = user;
    }

    private void setPointEvent(Point_Events pointEvent) {
        this.pointEvent = pointEvent;
    }

    protected void setCurrentTimeStamp(String currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    private void setNumberOfPoints(int numberOfPoints) {
        this.numberOfPoints = numberOfPoints;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reads only the fields set by awardUserWithPoints, so it must run after one such call has
     * stored a user and a point type.
     */
    private void savePointsToLocalDatabase() {
        Point point = new Point();
        point.setDate_created(currentTimeStamp);
        point.setValue(numberOfPoints);
        point.setPoint_type_id(pointType.getId());
        if (pointEvent != null) {
            point.setEvent_id_id(pointEvent.getId());
        }
        point.setUser_id_id(user.getId());
        point.savePoint(activity);
    }

    protected void savePointsToLocalDatabase(int numberOfPoints, Point_Types pointType, Point_Events pointEvent, int userId, Activity activity) {
        Point point = new Point();
        // Uses the stored timestamp: the last success reply's, or the one set by setCurrentTimeStamp.
        point.setDate_created(currentTimeStamp);
        point.setValue(numberOfPoints);
        point.setPoint_type_id(pointType.getId());
        if (pointEvent != null) {
            point.setEvent_id_id(pointEvent.getId());
        }
        point.setUser_id_id(userId);
        point.savePoint(activity);
    }

    @Override
    public <GenericType> void update(GenericType data) {
        if (activity != null) {
            try{
                Map<String, String> notification = (Map<String, String>) data;
                // The message is pipe-separated, e.g. "Saving POINTS complited. | 12:00:00.000"
                // splits into the status text and the timestamp, and each part is trimmed before
                // use.
                String[] messageComponents = notification.get("message").split("\\|");

                // Any other status text is ignored, so no local Point is written for it.
                if (messageComponents[0].trim().equals("Saving POINTS complited.")) {
                    setCurrentTimeStamp(messageComponents[1].trim());
                    savePointsToLocalDatabase();
                }
            } catch (Exception e) {
                // Reached when the data is not a map, has no "message", or has no text after the
                // pipe. The error is only printed and no point is saved.
                System.out.println(e.toString());
            }
        }
    }
}
