// Stand-in for the Google+ API of the sign-in service (see GoogleApiClient): the current person and the account
// name are the connected device account.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
    public static final String API = "Plus.API";
    public static final String SCOPE_PLUS_PROFILE = "profile";
    public static final String SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";
    public static final People PeopleApi = new People();
    public static final Accounts AccountApi = new Accounts();

    public static final class People {
        /**
         * Gives a result with no people, while the real call loads the people visible to the
         * signed-in user.
         */
        public PendingResult loadVisible(GoogleApiClient client, String pageToken) {
            return new PendingResult(new Result() {
            });
        }

        public Person getCurrentPerson(GoogleApiClient client) {
            return client.isConnected() ? new Person(client.currentAccount().name) : null;
        }
    }

    public static final class Accounts {
        public String getAccountName(GoogleApiClient client) {
            return client.currentAccount().name;
        }
    }
}
