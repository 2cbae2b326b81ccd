/*
 * Thrown by EventEditingProgram.apply when a rule names an action it does not recognise.
 */
package com.google.android.gms.internal.measurement;

/** Thrown when the event editing program cannot run on an event. */
public class EventEditingException extends Exception {
    public EventEditingException(String message) {
        super(message);
    }
}
