/*
 * Exposes package-wide static handles to the default Firebase database and its "message" node.
 */
package com.syrozo.ringtonemanager;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class FirebaseManager {
     static FirebaseDatabase  database  = FirebaseDatabase.getInstance();
     static DatabaseReference myRef = database.getReference("message");
}
