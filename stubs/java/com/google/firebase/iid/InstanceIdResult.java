package com.google.firebase.iid;

/**
 * Stand-in for Firebase's instance id result (see FirebaseInstanceId).
 */
public interface InstanceIdResult {
    String getId();

    String getToken();
}
