/*
 * Six public mutable fields, all null until the caller sets them.
 */
package r2;

/** Builder whose six values mean what the caller puts in them. */
public final class SlotBuilder {
    public Object a, b, c, d, e, f;
}
