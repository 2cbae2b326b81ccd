/*
 * Holds name, time and parameters, with equality over all three. The constructor always copies the
 * parameter map, so clones and created events each get their own map.
 */
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/** An event as the event editing program sees it: name, time and parameters. */
public class ProgramEvent {
    public String name;
    public final long time;
    public final HashMap<String, Object> params;

    public ProgramEvent(String name, long time, Map<String, Object> params) {
        this.name = name;
        this.time = time;
        // A null map becomes an empty one, so params is never null; for example, new
        // ProgramEvent("a", 1, null) has empty params.
        this.params = params == null ? new HashMap<>() : new HashMap<>(params);
    }

    /** A copy with its own parameter map. */
    @Override
    public ProgramEvent clone() {
        return new ProgramEvent(name, time, params);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ProgramEvent && name.equals(((ProgramEvent) other).name) && time == ((ProgramEvent) other).time
                && params.equals(((ProgramEvent) other).params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, time, params);
    }
}
