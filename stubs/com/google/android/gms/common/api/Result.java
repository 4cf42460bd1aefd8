// Stand-in for the Google sign-in service's API result (see GoogleApiClient).
package com.google.android.gms.common.api;

public interface Result {
}
