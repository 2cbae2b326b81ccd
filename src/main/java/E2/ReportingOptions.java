/*
 * Holds one reporting option, the collection settings, as an untyped object that readers must
 * cast.
 */
package E2;

/** Reporting options: the collection settings ({@code L2.CollectionSettings}). */
public final class ReportingOptions {
    public final Object collectionSettings;

    public ReportingOptions(Object settings) {
        this.collectionSettings = settings;
    }
}
