package com.draberia.tokenfire.observing;

/**
 * Hands each notification to the one observer it was built around, until that observer is
 * removed.
 */
public class Observation implements Observable {

    private Observer observer;

    public Observation(Observer observer) {
        this.observer = observer;
    }

    @Override
    public <GenericType> void notifyObserver(GenericType data) {
        if (observer != null) {
            observer.update(data);
        }
    }

    @Override
    public void removeObserver(Observer observer) {
        if (this.observer == observer) {
            this.observer = null;
        }
    }
}
