package cucc.prefetch;

/**
 * Stand-in for the one-key login SDK's holder of the report uploader.
 */
public final class ReportManagerRef {
    public ReportManager manager;
}
