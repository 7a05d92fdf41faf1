package cucc.prefetch;

/**
 * Stand-in for the one-key login SDK's report holder that the privacy links take along.
 */
public final class ReportHolder {
}
