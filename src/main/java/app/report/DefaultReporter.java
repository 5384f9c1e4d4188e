/*
 * A Reporter with no members; ThrowableHelperTest expects createReporter to return one.
 */
package app.report;

public class DefaultReporter implements Reporter {
}
