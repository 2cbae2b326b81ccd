/*
 * Wraps a user property whose name keys this entry in the engine's conditional property map.
 */
package W1;

/** A conditional user property: the property it sets when its condition holds. */
public class ConditionalProperty {
    public final UserProperty property;

    public ConditionalProperty(UserProperty property) {
        this.property = property;
    }
}
