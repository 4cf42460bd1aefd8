// Stand-in for the Google sign-in service's client (the real one needs the Play services app): connecting
// succeeds when AccountManager holds an account of type "com.google", and otherwise fails with a resolution
// that chooses an account. Callbacks arrive on the main looper.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener failedListener) {
            this.failedListener = failedListener;
            return this;
        }

        /**
         * This and addScope ignore their argument, while the real builder records the API and
         * scope the connection asks for.
         */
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

    private final Context context;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private volatile Account account;
    private boolean connecting;

    private GoogleApiClient(Builder builder) {
        context = builder.context.getApplicationContext();
        callbacks = builder.callbacks;
        failedListener = builder.failedListener;
    }

    public void connect() {
        if (connecting || isConnected())
            return;
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!connecting)
                    return;
                connecting = false;
                Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
                if (accounts.length > 0) {
                    account = accounts[0];
                    // A client built without connection callbacks, or without a failure listener
                    // for the call below, throws here; the real client simply has no one to tell.
                    callbacks.onConnected(null);
                } else {
                    PendingIntent chooser = PendingIntent.getActivity(context, 0, AccountManager.newChooseAccountIntent(
                            null, null, new String[]{"com.google"}, null, null, null, null), PendingIntent.FLAG_IMMUTABLE);
                    failedListener.onConnectionFailed(new ConnectionResult(chooser));
                }
            }
        });
    }

    /** Drops the connection, and a connect still pending never reports. */
    public void disconnect() {
        connecting = false;
        account = null;
    }

    public void reconnect() {
        account = null;
        connect();
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isConnected() {
        return account != null;
    }

    /** The signed-in account, or null while not connected. */
    public Account currentAccount() {
        return account;
    }
}
