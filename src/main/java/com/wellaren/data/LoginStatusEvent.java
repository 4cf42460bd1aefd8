/*
 * Carries the request code and result code of one activity result from
 * AuthActivity.onActivityResult to the subscribers on the event bus.
 */
package com.wellaren.data;

/**
 * An activity result of the auth screen, handed to its fragments on the event bus.
 */
public final class LoginStatusEvent {
    public final int requestCode;
    public final int resultCode;

    public LoginStatusEvent(int requestCode, int resultCode) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
    }
}
