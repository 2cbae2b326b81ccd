package Q1;

import app.holder.TaggedHolder;

/** A metric's summary: holder of kind 8 with the type, sample count and {@link t4}. */
public final class d0_2 {
    public final TaggedHolder a;

    public d0_2(TaggedHolder holder) {
        this.a = holder;
    }
}
