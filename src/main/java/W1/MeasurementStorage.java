/*
 * Persists consent flags and the app instance id in one private SharedPreferences file.
 * consentSettings reads every ConsentType into a fresh snapshot, and setConsent writes a single
 * flag. StoredString writes a string under a fixed key through the outer preferences.
 */
package W1;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.EnumMap;

/** Measurement storage kept in SharedPreferences: the consent settings and the app instance id. */
public class MeasurementStorage {
    private final SharedPreferences prefs;
    /** The stored app instance id. */
    public final StoredString appInstanceId;

    public MeasurementStorage(Context context) {
        prefs = context.getSharedPreferences("measurement.prefs", Context.MODE_PRIVATE);
        appInstanceId = new StoredString("app_instance_id");
    }

    /** The consent settings as stored now; a consent never set counts as granted. */
    public ConsentSettings consentSettings() {
        ConsentSettings settings = new ConsentSettings();
        for (ConsentType type : ConsentType.values()) {
            // The key is "consent." plus the enum name; a missing key reads as true, so a consent
            // counts as granted until it is denied.
            settings.granted.put(type, prefs.getBoolean("consent." + type.name(), true));
        }
        return settings;
    }

    /** Grants or denies one kind of consent. */
    public void setConsent(ConsentType type, boolean granted) {
        // apply updates memory at once and writes to disk in the background, so a following
        // consentSettings call already sees the change.
        prefs.edit().putBoolean("consent." + type.name(), granted).apply();
    }

    /** Consent settings at one moment. */
    public static final class ConsentSettings {
        final EnumMap<ConsentType, Boolean> granted = new EnumMap<>(ConsentType.class);

        public boolean isGranted(ConsentType type) {
            // Unboxing a missing entry throws NullPointerException; settings from consentSettings
            // hold every type.
            return granted.get(type);
        }
    }

    /** A string stored under one key; null removes it. */
    public final class StoredString {
        private final String key;

        StoredString(String key) {
            this.key = key;
        }

        public void set(String value) {
            // Putting null removes the key, per SharedPreferences.
            prefs.edit().putString(key, value).apply();
        }
    }
}
