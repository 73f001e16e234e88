/*
 * Base for the social offer handlers. A subclass names its point event, checks the local points
 * table to see whether that event was already awarded, and asks the inherited saver to award the
 * event's value. Server replies come back through update, and a success message is passed on to
 * the observer given at construction.
 */
package com.draberia.tokenfire.adapters.offerCards.userInteractionHandlers;

import android.app.Activity;

import com.draberia.tokenfire.helpers.CommonNonOfferwallPointSaver;
import com.draberia.tokenfire.models.Point;
import com.draberia.tokenfire.models.Point_Events;
import com.draberia.tokenfire.observing.Observation;
import com.draberia.tokenfire.observing.Observer;

import java.util.Map;

/**
 * Awards one point event's points once through the server and tells the observer
 * "Saving POINTS complited." when they are saved, so the cards reload.
 */
abstract class PointEventHandler extends CommonNonOfferwallPointSaver {
    private final String pointEventName;
    private final Observation observation;

    PointEventHandler(Activity activity, Observer observer, String pointEventName) {
        super(activity);
        this.pointEventName = pointEventName;
        this.observation = new Observation(observer);
    }

    boolean arePointsAlreadySaved() {
        // The named event has to be stored, since a missing one makes the lookup return null
        // before getId is called.
        return !Point.fetchAllPointsForPointEvent(Point_Events.fetchPointEventByName(pointEventName).getId()).isEmpty();
    }

    void handleSavingPoints() {
        awardUserWithPoints(pointEventName, Point_Events.fetchPointEventByName(pointEventName).getValue(), "In app");
    }

    @Override
    public <GenericType> void update(GenericType data) {
        super.update(data);
        // Only the text before the first '|' counts: "Saving POINTS complited. | 20" matches,
        // while a missing message turns into "null" and is ignored.
        if (data instanceof Map && String.valueOf(((Map) data).get("message")).split("\\|")[0].trim().equals("Saving POINTS complited.")) {
            observation.notifyObserver("Saving POINTS complited.");
        }
    }
}
