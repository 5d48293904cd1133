package sdk;

import java.util.ArrayList;

public final class SdkConfig {
    /**
     * Read by DeviceInfo's constructor when its first-run probe fails; nothing adds to it.
     */
    public static final ArrayList entries = new ArrayList();
}
