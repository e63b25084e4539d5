// Stand-in for the Getui push SDK class com.igexin.sdk.PushManager: starts the app's push
// service, registers its intent service (which then gets a client id), and hands transmit
// messages (sendTransmitMessage, used in place of the Getui cloud) to that intent service.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

import com.igexin.sdk.message.GTTransmitMessage;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<?> intentServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the app's push service. */
    public void initialize(Context context, Class<?> pushServiceClass) {
        if (pushServiceClass != null) {
            context.startService(new Intent(context, pushServiceClass));
        }
    }

    /** Registers the service that receives the push events, and gives it this device's client id. */
    public void registerPushIntentService(Context context, Class<?> serviceClass) {
        intentServiceClass = serviceClass;
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_CLIENT_ID);
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(context));
        context.startService(intent);
    }

    /** A client id made once per installation. */
    public String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("gt_push_stub", Context.MODE_PRIVATE);
        String cid = sp.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", cid).commit();
        }
        return cid;
    }

    /** Hands a transmit message to the registered intent service; false when none is registered. */
    public boolean sendTransmitMessage(Context context, GTTransmitMessage msg) {
        if (intentServiceClass == null) {
            return false;
        }
        Intent intent = new Intent(context, intentServiceClass);
        intent.putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_MESSAGE);
        intent.putExtra(GTIntentService.EXTRA_PAYLOAD, msg.getPayload());
        context.startService(intent);
        return true;
    }
}
