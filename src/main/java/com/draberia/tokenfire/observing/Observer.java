/*
 * Declares the single callback through which an observer receives pushed data of any type.
 */
package com.draberia.tokenfire.observing;

public interface Observer {
    public <GenericType> void update(GenericType data);
}
