/*
 * Declares only an empty nested marker interface, EmptyCallback, which has no methods.
 */
package ads.bridge;

public interface CallbackHolder {
    public interface EmptyCallback {
    }
}
