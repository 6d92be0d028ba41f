// Stand-in for the caller-ID SDK's broadcast helper (compat of the Calldorado SDK): from Android O
// manifest receivers get no implicit broadcasts, so the intent is sent to each matching receiver
// of the app by name; with none declared it goes out as it is, for receivers registered at run time.
package compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class BroadcastUtil {

    private BroadcastUtil() {
    }

    public static void sendIntent(Context context, Intent intent) {
        Intent query = new Intent(intent).setPackage(context.getPackageName());
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(query, 0);
        if (receivers.isEmpty()) {
            context.sendBroadcast(intent);
            return;
        }
        for (ResolveInfo info : receivers) {
            Intent explicit = new Intent(intent);
            explicit.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            context.sendBroadcast(explicit);
        }
    }
}
