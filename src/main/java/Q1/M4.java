package Q1;

/** How a metric event was collected. */
public enum M4 {
    TYPE_THICK, TYPE_THIN
}
