package L2;

/** Collection settings: i is true for thick collection, false for thin. */
public final class CollectionSettings {
    public final boolean i;

    public CollectionSettings(boolean thick) {
        this.i = thick;
    }
}
