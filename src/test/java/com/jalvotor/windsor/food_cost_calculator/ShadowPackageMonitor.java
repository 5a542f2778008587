/*
 * Test-only shadow: on SDK 35 ShareActionProvider registers a PackageMonitor through a package
 * manager call that Robolectric does not support; registering and unregistering do nothing here.
 */
package com.jalvotor.windsor.food_cost_calculator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;

import com.android.internal.content.PackageMonitor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = PackageMonitor.class, isInAndroidSdk = false)
public class ShadowPackageMonitor {

    @Implementation
    protected void register(Context context, Looper thread, UserHandle user, boolean externalStorage) {
    }

    @Implementation
    protected void register(Context context, UserHandle user, Handler handler) {
    }

    @Implementation
    protected void unregister() {
    }
}
