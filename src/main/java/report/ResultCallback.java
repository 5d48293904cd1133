/*
 * Callback that receives the boolean outcome of an operation.
 */
package report;

public interface ResultCallback {
    void onResult(boolean result);
}
