/*
 * Enables Firebase Realtime Database offline persistence at process start, before any other
 * database use.
 */
package com.syrozo.ringtonemanager;

import android.app.Application;

import com.google.firebase.database.FirebaseDatabase;

public class DefaultApplication extends Application {
    @Override
    public void onCreate() {

        super.onCreate();
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
    }
}
