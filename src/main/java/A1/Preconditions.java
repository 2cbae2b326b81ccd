/*
 * Argument check that passes a non-empty string through unchanged and rejects null or "" with
 * IllegalArgumentException; a string of spaces passes.
 */
package A1;

import android.text.TextUtils;

/** Argument checks. */
public final class Preconditions {
    private Preconditions() {
    }

    /** Returns the string, or throws when it is null or empty. */
    public static String checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
