/*
 * Interface for a sample that reports an elapsed time and a count.
 */
package app.stats;

public interface TimedSample {
    long getElapsed();

    int getCount();
}
