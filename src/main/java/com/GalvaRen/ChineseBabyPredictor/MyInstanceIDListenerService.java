package com.GalvaRen.ChineseBabyPredictor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Started once by MainActivity on the first launch with Google Play services. It asks Firebase for
 * this install's instance-ID token, logs it and stops. No server takes the token.
 */
public class MyInstanceIDListenerService extends Service {

    private static final String TAG = "MyInstanceIDListener";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "Instance-ID token: " + task.getResult().getToken());
                        } else {
                            Log.w(TAG, "Instance-ID token failed", task.getException());
                        }
                        stopSelf();
                    }
                });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
