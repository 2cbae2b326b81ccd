package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/** An event as the event editing program sees it: name, time and parameters. */
public class ProgramEvent {
    public String a;
    public final long b;
    public final HashMap<String, Object> c;

    public ProgramEvent(String name, long time, Map<String, Object> params) {
        this.a = name;
        this.b = time;
        this.c = params == null ? new HashMap<>() : new HashMap<>(params);
    }

    /** A copy with its own parameter map. */
    @Override
    public ProgramEvent clone() {
        return new ProgramEvent(a, b, c);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ProgramEvent && a.equals(((ProgramEvent) other).a) && b == ((ProgramEvent) other).b
                && c.equals(((ProgramEvent) other).c);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c);
    }
}
