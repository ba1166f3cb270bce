// Stand-in for Firebase Auth's UserInfo (com.google.firebase:firebase-auth).
package com.google.firebase.auth;

public interface UserInfo {
    String getUid();
    String getProviderId();
    String getEmail();
    String getDisplayName();
}
