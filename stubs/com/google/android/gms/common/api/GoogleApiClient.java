/*
 * Stand-in for Google Play services' GoogleApiClient (sign-in service, not rebuilt, no network).
 * connect() answers at once: with nobody signed in, onConnectionFailed with a result that has no
 * resolution; once a test's own call to setSignedInPerson has named a person, onConnected.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.model.people.Person;

public class GoogleApiClient {

    private static Person signedInPerson;

    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        callbacks = builder.callbacks;
        failedListener = builder.failedListener;
    }

    /** The person the sign-in service knows, or null for nobody. */
    public static void setSignedInPerson(Person person) {
        signedInPerson = person;
    }

    public void connect() {
        connected = signedInPerson != null;
        if (connected) {
            // Callbacks run inside connect(), before it returns. The real client calls back later.
            callbacks.onConnected(null);
        } else {
            failedListener.onConnectionFailed(new ConnectionResult(null));
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        // Always false here. The real client reports true while a connection is under way.
        return false;
    }

    public void disconnect() {
        connected = false;
    }

    /** The signed-in person while connected, else null. */
    public Person getCurrentPerson() {
        return connected ? signedInPerson : null;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {

        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.failedListener = listener;
            return this;
        }

        public Builder addApi(String api) {
            return this;
        }

        public Builder addScope(String scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
