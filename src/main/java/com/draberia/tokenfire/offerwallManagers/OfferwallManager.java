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

abstract class OfferwallManager implements Observer {
    private String currentTimeStamp;
    private int numberOfPoints;
    private Point_Types pointType;
    private User user;
    private Activity activity;
    private APIRequests apiRequests;
    private Observation pointsObservation;

    OfferwallManager(Activity _activity) {
        activity = _activity;
        apiRequests = new APIRequests(_activity);
        pointsObservation = new Observation(this);
    }

    void handleSavingPoints(String pointType, int numberOfPoints) {
        Point_Types type = Point_Types.fetchPointTypeByName(pointType);
        User user = (User) User.getUsers().get(0);

        setPointType(type);
        setUser(user);
        setNumberOfPoints(numberOfPoints);

        String points = AuxilirayMethods.generateDataForSavingPoint(type.getId(), user.getId().intValue(), numberOfPoints);
        apiRequests.sendAPIRequestForSavingPoints(points, pointsObservation);
    }

    String getSumForPointType(String pointType) {
        Point_Types type = Point_Types.fetchPointTypeByName(pointType);
        return Point.fetchSumForPointType(type.getId());
    }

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
            Map<String, String> resultMap = (Map<String, String>) data;

            String message = resultMap.get("message");
            String[] messageParts = message.split("\\|");

            String firstPart = messageParts[0].trim();

            if (firstPart.equals("Saving POINTS complited.")) {
                setCurrentTimeStamp(messageParts[1].trim());
                savePointsToLocalDatabase();
            }
        }
        catch (Exception e) {
            System.out.println(e.toString());
        }
    }
}
