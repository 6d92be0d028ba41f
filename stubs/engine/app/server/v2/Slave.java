/*
 * Stand-in for the ad engine's server settings (engine.app.server.v2.Slave), which no registry
 * serves. No purchase can be made here: every user is unpaid.
 */
package engine.app.server.v2;

import android.content.Context;

public class Slave {
    public static String ETC_1 = "0";
    public static String ETC_5 = "0";

    private static boolean purchased;

    public static boolean hasPurchased(Context context) {
        return purchased;
    }
}
