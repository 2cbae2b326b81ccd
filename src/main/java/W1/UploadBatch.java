/*
 * Holds the destination uri of a queued batch, which is all that an upload result needs from it.
 */
package W1;

/** A queued batch, as far as an upload result needs it: the destination it goes to. */
public class UploadBatch {
    public final String destination;

    public UploadBatch(String destination) {
        this.destination = destination;
    }
}
