// Stand-in for a Google+ person of the sign-in service (see GoogleApiClient): the device account, with no
// picture or profile page.
package com.google.android.gms.plus.model.people;

public final class Person {
    private final String displayName;

    public Person(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getImage() {
        return null;
    }

    public String getUrl() {
        return null;
    }
}
