/*
 * Shows a sign-up form prefilled with a username and password passed to newInstance and configured
 * by an AuthConfig from the fragment arguments. onCreateView reads the config and prefill values
 * and wires the create button to onClick. onClick reads every field and shows a toast for the
 * first check that fails. onAttach requires the host activity to implement
 * AuthLoginSuccessListener and AuthLoadingListener.
 */
package com.wellaren.auth.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellaren.activity.auth.AuthConfig;
import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.activity.auth.AuthLoginSuccessListener;
import com.gbwapp.downloader.R;

/**
 * Shows a screen which prompts the user for her or his sign-up information.
 */
public final class AuthSignupFragment extends AuthBaseFragment implements
		View.OnClickListener {

	/**
	 * Argument keys for the prefill values; newInstance writes them and onCreateView reads them
	 * back.
	 */
	private static final String USERNAME_KEY = "com.parse.ui.AuthSignupFragment.USERNAME";
	private static final String PASSWORD_KEY = "com.parse.ui.AuthSignupFragment.PASSWORD";
	private EditText usernameInput;
	private EditText passwordInput;
	private EditText confirmPasswordInput;
	private EditText emailInput;
	private EditText nameInput;
	private Button createAccountButton;
	private AuthLoginSuccessListener loginSuccessListener;
	private AuthConfig authConfig;
	private int minPasswordLength;

	/**
	 * Returns a new instance of AuthSignupFragment.
	 *
	 * @param args
	 *            A Bundle of arguments that configure some aspects of
	 *            AuthSignupFragment.
	 * @param username
	 *            The default username to autofill on the username field
	 * @param password
	 *            The default password to autofill on the password field
	 */
	public static AuthSignupFragment newInstance(Bundle args, String username, String password) {
		AuthSignupFragment signupFragment = new AuthSignupFragment();
		// Copies args into a new Bundle, so the prefill keys are added without writing into the
		// caller's bundle.
		Bundle bundle = new Bundle(args);
		bundle.putString(USERNAME_KEY, username);
		bundle.putString(PASSWORD_KEY, password);
		signupFragment.setArguments(bundle);
		return signupFragment;
	}

	public AuthSignupFragment() {
		// Default constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Bundle args = getArguments();
		authConfig = AuthConfig.fromBundle(args, getActivity());

		// Defaults to 6 when the config sets no minimum; e.g. with a null minPasswordLength, a
		// 5-character password gets the too-short toast.
		minPasswordLength = 6;
		if (authConfig.minPasswordLength != null) {
			minPasswordLength = authConfig.minPasswordLength;
		}

		// newInstance always puts both keys, so these hold whatever the caller passed, null
		// included.
		String username = args.getString(USERNAME_KEY);
		String password = args.getString(PASSWORD_KEY);

		View view = inflater.inflate(R.layout.auth_signup_fragment, container, false);

		ImageView appLogo = (ImageView) view.findViewById(R.id.app_logo);
		// Only emailInput and nameInput are null-checked later; the other views must exist in the
		// layout.
		usernameInput = (EditText) view.findViewById(R.id.signup_username_input);
		passwordInput = (EditText) view.findViewById(R.id.signup_password_input);
		confirmPasswordInput = (EditText) view.findViewById(R.id.signup_confirm_password_input);
		emailInput = (EditText) view.findViewById(R.id.signup_email_input);
		nameInput = (EditText) view.findViewById(R.id.signup_name_input);
		createAccountButton = (Button) view.findViewById(R.id.create_account);

		usernameInput.setText(username);
		passwordInput.setText(password);

		if (appLogo != null) {
			if (authConfig.appLogo != null) {
				appLogo.setImageResource(authConfig.appLogo);
			}
		}

		// With email as username, the username field carries the email and the separate email
		// field is hidden; onClick then reads the email from the username field.
		if (authConfig.isEmailAsUsername()) {
			usernameInput.setHint(R.string.auth_email_input_hint);
			usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			if (emailInput != null) {
                emailInput.setVisibility(View.GONE);
            }
		}

		if (authConfig.createAccountButtonText != null) {
			createAccountButton.setText(authConfig.createAccountButtonText);
		}
		createAccountButton.setOnClickListener(this);

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (activity instanceof AuthLoginSuccessListener) {
			loginSuccessListener = (AuthLoginSuccessListener) activity;
		} else {
			throw new IllegalArgumentException(
					"Activity must implemement AuthOnLoginSuccessListener");
		}

		if (activity instanceof AuthLoadingListener) {
			loadingListener = (AuthLoadingListener) activity;
		} else {
			throw new IllegalArgumentException(
					"Activity must implemement AuthOnLoadingListener");
		}
	}

	@Override
	public void onClick(View view) {
		
		String username = usernameInput.getText().toString();
		String password = passwordInput.getText().toString();
		String confirmPassword = confirmPasswordInput.getText().toString();
		// email and name stay null when their source is absent, and a null value skips its check
		// below while an empty one fails it.
		String email = null;
		if (authConfig.isEmailAsUsername()) {
			email = usernameInput.getText().toString();
		}
		else if (emailInput != null) {
            email = emailInput.getText().toString();
        }
		String name = null;
		if (nameInput != null) {
            name = nameInput.getText().toString();
        }

		// Checks run in a fixed order and stop at the first failure: username, password present,
		// password length, confirmation present, match, email, then name.
		if (username.length() == 0) {
			if (authConfig.isEmailAsUsername()) {
				showToast(R.string.auth_no_email_toast);
			} else {
				showToast(R.string.auth_no_username_toast);
			}
		} else if (password.length() == 0) {
			showToast(R.string.auth_no_password_toast);
		} else if (password.length() < minPasswordLength) {
			// The minimum serves as both quantity and format argument, so a minimum of 6 picks the
			// matching plural form and prints 6.
			showToast(getResources().getQuantityString(R.plurals.auth_password_too_short_toast, minPasswordLength, minPasswordLength));
		} else if (confirmPassword.length() == 0) {
			showToast(R.string.auth_reenter_password_toast);
		} else if (!password.equals(confirmPassword)) {
			showToast(R.string.auth_mismatch_confirm_password_toast);
			// On a mismatch the confirmation text is selected and focused, so the user can retype
			// it directly.
			confirmPasswordInput.selectAll();
			confirmPasswordInput.requestFocus();
		} else if (email != null && email.length() == 0) {
			showToast(R.string.auth_no_email_toast);
		} else if (name != null && name.length() == 0) {
			showToast(R.string.auth_no_name_toast);
		}

	}
}
