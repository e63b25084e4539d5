// Stand-in for the Getui push SDK class com.igexin.sdk.GTIntentService: the app's push
// callback service. PushManager starts it with an intent naming the event; onHandleIntent
// hands the event to the matching callback.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {
    static final String EXTRA_EVENT = "gt_event";
    static final String EXTRA_PAYLOAD = "gt_payload";
    static final String EXTRA_CLIENT_ID = "gt_client_id";
    static final int EVENT_MESSAGE = 1;
    static final int EVENT_CLIENT_ID = 2;

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = getApplicationContext();
        switch (intent.getIntExtra(EXTRA_EVENT, 0)) {
        case EVENT_MESSAGE:
            onReceiveMessageData(context, new GTTransmitMessage(intent.getByteArrayExtra(EXTRA_PAYLOAD)));
            break;
        case EVENT_CLIENT_ID:
            onReceiveServicePid(context, android.os.Process.myPid());
            onReceiveClientId(context, intent.getStringExtra(EXTRA_CLIENT_ID));
            onReceiveOnlineState(context, true);
            break;
        default:
            onReceiveCommandResult(context, new GTCmdMessage(intent.getIntExtra(EXTRA_EVENT, 0)));
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
