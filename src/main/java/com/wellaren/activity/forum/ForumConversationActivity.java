package com.wellaren.activity.forum;

import android.app.Activity;

/** Opened from the forum account screen; its content is not part of this app. */
public class ForumConversationActivity extends Activity {
}
