/*
 * Identifies the app a measurement call is for: its app id and, when requested, its instance id,
 * which may be null.
 */
package W1;

/** Metadata of the app that measurement calls are made for. */
public class AppMetadata {
    /** The app id. */
    public final String appId;
    public final String instanceId;

    public AppMetadata(String appId, String instanceId) {
        this.appId = appId;
        this.instanceId = instanceId;
    }
}
