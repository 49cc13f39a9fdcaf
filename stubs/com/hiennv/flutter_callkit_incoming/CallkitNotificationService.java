// Stand-in for the call-kit plugin's call service, started with an action and the call's extras.
package com.hiennv.flutter_callkit_incoming;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class CallkitNotificationService extends Service {
    public static final Companion Companion = new Companion();

    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    public static final class Companion {
        public void startServiceWithAction(Context context, String action, Bundle extras) {
            context.startService(new Intent(context, CallkitNotificationService.class).setAction(action).putExtras(extras));
        }
    }
}
