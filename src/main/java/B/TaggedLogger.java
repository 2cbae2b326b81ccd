/*
 * Builds log lines as tag, " : ", message, and formats the message with Locale.US only when
 * arguments are given.
 */
package B;

import java.util.Locale;

/** Logger whose messages start with its tag. */
public class TaggedLogger {
    public final String tag;

    public TaggedLogger(String tag) {
        this.tag = tag;
    }

    /** The message, formatted with args when there are any, after the tag. */
    public static String format(String tag, String message, Object[] args) {
        // With no args the message is used as is, so a literal % survives; tag "Net", "%d ms" and
        // {5} give "Net : 5 ms". A null args array throws NullPointerException.
        if (args.length > 0) {
            message = String.format(Locale.US, message, args);
        }
        return tag + " : " + message;
    }
}
