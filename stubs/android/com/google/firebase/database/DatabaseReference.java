// Stand-in for Firebase Realtime Database's DatabaseReference (com.google.firebase:firebase-database): the type only; the app keeps no data there.
package com.google.firebase.database;

public class DatabaseReference {
}
