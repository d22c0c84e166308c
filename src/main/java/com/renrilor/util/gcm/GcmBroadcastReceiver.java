/*
 * Receives a push broadcast, points its intent at GcmMessageHandler and hands it as work to
 * NotificationJobService, which processes it off the main thread. The broadcast result is then set
 * to RESULT_OK.
 */
package com.renrilor.util.gcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.garlano.seller.core.utils.Logger;

public class GcmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        final int result;
        ComponentName comp = new ComponentName(context.getPackageName(), GcmMessageHandler.class.getName());

        Logger.info("Alex");
        NotificationJobService.enqueue(context, intent.setComponent(comp));
        result = Activity.RESULT_OK;


        setResultCode(result);
    }
}
