/*
 * Kinds of consent; each enum name forms part of a preference key in measurement storage.
 */
package W1;

/** Kinds of consent that measurement storage asks for. */
public enum ConsentType {
    ANALYTICS_STORAGE
}
