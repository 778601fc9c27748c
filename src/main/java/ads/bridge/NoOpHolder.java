/*
 * Holds the single shared handle that SdkManager returns; SdkManager also locks on this class to
 * guard SdkInitializer setup.
 */
package ads.bridge;

import ads.engine.client.bridge.core.DefaultLoaderImpl;

@Deprecated
public class NoOpHolder {
    public static final SdkHandle defaultImpl = new DefaultLoaderImpl();
}
