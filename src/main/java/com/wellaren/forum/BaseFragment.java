package com.wellaren.forum;

import android.app.Fragment;

/**
 * Base of the forum screens' fragments.
 */
public class BaseFragment extends Fragment {
}
