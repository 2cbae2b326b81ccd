package E2;

/** Reporting options: P holds the collection settings ({@code L2.CollectionSettings}). */
public final class ReportingOptions {
    public final Object P;

    public ReportingOptions(Object settings) {
        this.P = settings;
    }
}
