package com.google.android.gms.auth.api.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsMessage;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.regex.Pattern;

// Stand-in for Play services' SmsRetrieverClient. startSmsUserConsent watches the device's
// incoming SMS for five minutes. The first one holding a one-time code (from the given sender, if
// any) is announced to the app as SMS_RETRIEVED_ACTION with a SUCCESS status and a consent intent
// carrying the message in EXTRA_SMS_MESSAGE; whoever answers that consent activity (e.g. a test)
// returns it. With no such SMS the broadcast says TIMEOUT.
public class SmsRetrieverClient {
    public static final String ACTION_USER_CONSENT = "com.google.android.gms.auth.api.phone.USER_CONSENT";
    private static final long WAIT_MS = 5 * 60 * 1000;
    // A code: 4 to 10 letters or digits with at least one digit.
    private static final Pattern ONE_TIME_CODE = Pattern.compile("\\b(?=[A-Za-z0-9]*\\d)[A-Za-z0-9]{4,10}\\b");

    private final Context context;

    SmsRetrieverClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Void> startSmsUserConsent(String senderPhoneNumber) {
        new ConsentWait(senderPhoneNumber).start();
        return Tasks.forResult(null);
    }

    private class ConsentWait extends BroadcastReceiver implements Runnable {
        private final String sender;
        private final Handler handler = new Handler(Looper.getMainLooper());

        ConsentWait(String sender) {
            this.sender = sender;
        }

        void start() {
            IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
            if (Build.VERSION.SDK_INT >= 33)
                context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
            else
                context.registerReceiver(this, filter);
            handler.postDelayed(this, WAIT_MS);
        }

        @Override
        public void onReceive(Context c, Intent intent) {
            StringBuilder body = new StringBuilder();
            String from = null;
            for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
                from = message.getOriginatingAddress();
                body.append(message.getMessageBody());
            }
            if ((sender == null || PhoneNumberUtils.compare(sender, from)) && ONE_TIME_CODE.matcher(body).find())
                finish(Status.RESULT_SUCCESS, new Intent(ACTION_USER_CONSENT).putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, body.toString()));
        }

        // Runs when the wait is over.
        @Override
        public void run() {
            finish(Status.RESULT_TIMEOUT, null);
        }

        private void finish(Status status, Intent consentIntent) {
            handler.removeCallbacks(this);
            context.unregisterReceiver(this);
            Intent retrieved = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                    .setPackage(context.getPackageName())
                    .putExtra(SmsRetriever.EXTRA_STATUS, status);
            if (consentIntent != null)
                retrieved.putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consentIntent);
            context.sendBroadcast(retrieved);
        }
    }
}
