/*
 * Named user property value; a null value marks the property as cleared.
 */
package W1;

/** A user property: its name and value (null when the property is cleared). */
public class UserProperty {
    public final String name;
    private final Object value;

    public UserProperty(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object value() {
        return value;
    }
}
