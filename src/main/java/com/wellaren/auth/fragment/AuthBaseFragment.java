/*
 * Gives the auth fragments shared helpers: long toasts from a string resource or from text, and
 * startLoading, which calls the loadingListener if a subclass has set one and otherwise does
 * nothing.
 */
package com.wellaren.auth.fragment;

import android.app.Fragment;
import android.widget.Toast;

import com.wellaren.activity.auth.AuthLoadingListener;

/**
 * Base of the auth screens' fragments: toasts, and telling the host activity that loading starts.
 */
public abstract class AuthBaseFragment extends Fragment {
    protected AuthLoadingListener loadingListener;

    protected void showToast(int id) {
        showToast(getString(id));
    }

    protected void showToast(CharSequence text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    protected void startLoading() {
        if (loadingListener != null)
            loadingListener.onLoadingStart();
    }
}
