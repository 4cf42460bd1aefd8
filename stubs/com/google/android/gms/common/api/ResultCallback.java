// Stand-in for the Google sign-in service's result callback (see GoogleApiClient).
package com.google.android.gms.common.api;

public interface ResultCallback {
    void onResult(Result result);
}
