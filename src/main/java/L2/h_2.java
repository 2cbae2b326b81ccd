package L2;

/** Collection settings: i is true for thick collection, false for thin. */
public final class h_2 {
    public final boolean i;

    public h_2(boolean thick) {
        this.i = thick;
    }
}
