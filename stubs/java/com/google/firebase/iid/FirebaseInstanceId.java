/*
 * Stand-in for Firebase Instance ID, Google's token service, which cannot be reached here.
 * See README.md.
 */
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * The token is made on this device the first time it is asked for and kept in the application's
 * preferences, so an install keeps its token.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        try {
            SharedPreferences preferences = currentApplication().getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
            String token = preferences.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                preferences.edit().putString("token", token).commit();
            }
            final String kept = token;
            return Tasks.forResult(() -> kept);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** The real SDK finds the application through its own content provider; this asks the runtime. */
    private static Application currentApplication() throws Exception {
        return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
