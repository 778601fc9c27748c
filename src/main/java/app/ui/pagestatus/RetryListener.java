/*
 * Single-method callback interface whose onRetry takes no arguments and returns nothing.
 */
package app.ui.pagestatus;

public interface RetryListener {
    void onRetry();
}
