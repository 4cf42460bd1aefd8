// Stand-in for the Google sign-in service's token source: a token for a "com.google" account on the device and
// the scope asked for; any other account is refused.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public final class GoogleAuthUtil {
    public static String getToken(Context context, Account account, String scope) throws IOException, GoogleAuthException {
        if (!Arrays.asList(AccountManager.get(context).getAccountsByType("com.google")).contains(account))
            throw new GoogleAuthException("Unknown account: " + account.name);
        // Returns a fixed UUID derived from the account name and scope, not an OAuth token from
        // the service.
        return UUID.nameUUIDFromBytes((account.name + "\n" + scope).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
