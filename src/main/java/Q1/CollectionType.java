/*
 * Names the two ways a metric event can be collected, thick or thin.
 */
package Q1;

/** How a metric event was collected. */
public enum CollectionType {
    TYPE_THICK, TYPE_THIN
}
