package com.velririx.windows.launcher.ten;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Declared in the manifest for the system's package added and removed broadcasts, which it hands
 * to HomeActivity.receiveBroadCast.
 */
public class PackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // No action is checked here, so every broadcast the manifest routes to this receiver
        // reaches receiveBroadCast.
        HomeActivity.receiveBroadCast(context, intent);
    }
}
