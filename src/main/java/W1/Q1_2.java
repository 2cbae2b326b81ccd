package W1;

/** A user property: its name and value (null when the property is cleared). */
public class Q1_2 {
    public final String P;
    private final Object value;

    public Q1_2(String name, Object value) {
        this.P = name;
        this.value = value;
    }

    public Object b() {
        return value;
    }
}
