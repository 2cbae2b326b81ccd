package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/** An event as the event editing program sees it: name, time and parameters. */
public class b_2 {
    public String a;
    public final long b;
    public final HashMap<String, Object> c;

    public b_2(String name, long time, Map<String, Object> params) {
        this.a = name;
        this.b = time;
        this.c = params == null ? new HashMap<>() : new HashMap<>(params);
    }

    /** A copy with its own parameter map. */
    @Override
    public b_2 clone() {
        return new b_2(a, b, c);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof b_2 && a.equals(((b_2) other).a) && b == ((b_2) other).b
                && c.equals(((b_2) other).c);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c);
    }
}
