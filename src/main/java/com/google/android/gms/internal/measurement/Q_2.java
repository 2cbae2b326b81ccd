package com.google.android.gms.internal.measurement;

/** Thrown when the event editing program cannot run on an event. */
public class Q_2 extends Exception {
    public Q_2(String message) {
        super(message);
    }
}
