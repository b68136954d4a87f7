/*
 * Static wrappers over Android calls: one reads component index 1 of a Color, another turns on
 * StrictMode's unbuffered-I/O detection on a policy builder.
 */
package fenvotro;

import android.graphics.Color;
import android.os.StrictMode;

public final class PlatformUtil {
    public static void doNothing() {
    }

    public static float getGreenComponent(Color color) {
        float component = color.getComponent(1);
        return component;
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }
}
