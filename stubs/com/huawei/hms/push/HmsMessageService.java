// Stand-in for Huawei HMS Push Kit (com.huawei.hms:push), which no registry serves: the service
// base class that receives push tokens and messages. Nothing is ever pushed here, so the two
// callbacks the app overrides are only called if someone calls them directly; their default
// bodies do nothing. The service does not support binding.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
