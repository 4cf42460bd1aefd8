/*
 * Shows a login help screen with an email field and a submit button, with its logo taken from an
 * AuthConfig read from the fragment arguments. Clicking submit with an empty email shows a toast;
 * otherwise it starts the loading state. While helpSent is true, a click instead reports success
 * to the host activity through AuthLoginHelpListener. onAttach requires the host to implement that
 * interface and AuthLoadingListener.
 */
package com.wellaren.auth.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.activity.auth.AuthConfig;
import com.wellaren.activity.auth.AuthLoadingListener;
import com.gbwapp.downloader.R;

/**
 * Shows a screen which allows the user to enter their email address for
 * login help.
 */
public final class AuthLoginHelpFragment extends AuthBaseFragment implements
		View.OnClickListener {

	private TextView instructionsText;
	private EditText emailInput;
	private Button submitButton;
	private AuthLoginHelpListener helpSuccessListener;
	private AuthConfig authConfig;
	/**
	 * Switches the submit button from sending help to reporting success to the host; starts out
	 * false.
	 */
	private boolean helpSent = false;

	public interface AuthLoginHelpListener {
		void onHelpSuccess();
	}

	public static AuthLoginHelpFragment newInstance(Bundle args) {
		AuthLoginHelpFragment fragment = new AuthLoginHelpFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public AuthLoginHelpFragment() {
		// Default constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		authConfig = AuthConfig.fromBundle(
				args, getActivity());

		View view = inflater.inflate(R.layout.auth_login_help_fragment,
				container, false);

		ImageView appLogo = (ImageView) view.findViewById(R.id.app_logo);
		instructionsText = (TextView) view
				.findViewById(R.id.login_help_instructions);
		emailInput = (EditText) view.findViewById(R.id.login_help_email_input);
		submitButton = (Button) view.findViewById(R.id.login_help_submit);

		if (appLogo != null) {
			if (authConfig.appLogo != null) {
				appLogo.setImageResource(authConfig.appLogo);
			}
		}

		// The fragment is registered as click handler only on the submit button, so onClick serves
		// just that button.
		submitButton.setOnClickListener(this);

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Either missing interface throws IllegalArgumentException, with the loading listener
		// checked first.
		if (activity instanceof AuthLoadingListener) {
			loadingListener = (AuthLoadingListener) activity;
		} else {
			throw new IllegalArgumentException(
					"Activity must implemement AuthOnLoadingListener");
		}
		if (activity instanceof AuthLoginHelpListener) {
			helpSuccessListener = (AuthLoginHelpListener) activity;
		} else {
			throw new IllegalArgumentException(
					"Activity must implemement AuthOnLoginHelpSuccessListener");
		}
	}

	@Override
	public void onClick(View view) {

            if (!helpSent) {
                String email = emailInput.getText().toString();
                if (email.length() == 0) {
                    showToast(R.string.auth_no_email_toast);
                } else {
                        startLoading();
                }
            } else {
                helpSuccessListener.onHelpSuccess();
            }

	}
}
