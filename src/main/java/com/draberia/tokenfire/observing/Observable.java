/*
 * Declares the subject side: pushing data of any type, and detaching an observer.
 */
package com.draberia.tokenfire.observing;

public interface Observable {
    public <GenericType> void notifyObserver(GenericType data);
    public void removeObserver(Observer observer);
}
