/*
 * Single flag that chooses thick collection when true and thin collection when false.
 */
package L2;

/** Collection settings: thick collection, or thin. */
public final class CollectionSettings {
    public final boolean thick;

    public CollectionSettings(boolean thick) {
        this.thick = thick;
    }
}
