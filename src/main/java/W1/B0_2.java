package W1;

/** Kinds of consent that measurement storage asks for. */
public enum B0_2 {
    ANALYTICS_STORAGE
}
