package W1;

/** A conditional user property: the property it sets when its condition holds. */
public class e_2 {
    public final Q1_2 Q;

    public e_2(Q1_2 property) {
        this.Q = property;
    }
}
