/*
 * An empty interface that DefaultReporter implements.
 */
package app.report;

public interface Reporter {
}
