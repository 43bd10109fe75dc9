/*
 * True on Android 12 (API 31) or newer, where pending intents must declare mutability.
 */
package unnamed;

import android.os.Build;

public class PlatformVersion {

    public static boolean requiresMutabilityFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
