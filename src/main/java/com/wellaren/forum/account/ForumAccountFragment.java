/*
 * Shows a forum account screen with two cards: one for account actions such as sign-in, sign-up,
 * messages, conversations, profile and sign-out, and one for forum info such as people and
 * statistics. A background load first fetches the forum config and the current user if they are
 * missing, then rebuilds both cards from the shared account object. Menu refresh and request code
 * 111 rerun that load. Sign-out clears the stored credentials, then runs a second background task
 * that signs out and reloads the cards. When allowed, a search box in the action bar opens a
 * separate search screen.
 */
package com.wellaren.forum.account;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.activity.MainActivity;
import com.wellaren.activity.forum.ForumConversationActivity;
import com.wellaren.activity.forum.ForumMessageActivity;
import com.wellaren.activity.forum.ForumPeopleActivity;
import com.wellaren.activity.forum.ForumProfileActivity;
import com.wellaren.activity.forum.ForumSearchActivity;
import com.wellaren.activity.forum.ForumSettingsActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.activity.forum.ForumSignUpActivity;
import com.wellaren.activity.forum.ForumStatisticsActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.forum.BaseFragment;
import com.wellaren.model.forum.ForumAccount;
import com.wellaren.task.BackgroundTask;
import com.wellaren.util.ColorUtils;
import com.wellaren.util.ErrorLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.gbwapp.downloader.R;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;
import it.gmariotti.cardslib.library.view.CardViewNative;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose inner card providers and click listeners read the outer fields directly, so
 * account, moduleId and appContext must be set before any card is built.
 */
public final class ForumAccountFragment extends BaseFragment implements SearchView.OnCloseListener, SearchView.OnQueryTextListener {
    /**
     * Holds the most recent load task; the refresh menu item starts a new one only when this is
     * null or has finished.
     */
    private LoadCardsTask loadTask;
    protected ApplicationContext appContext;
    /**
     * Read from the fragment arguments in onActivityCreated and sent as ARG_MODULE_ID in every
     * intent this screen starts.
     */
    protected long moduleId;
    /**
     * Stays null until the options menu is created; onQueryTextSubmit collapses it after launching
     * a search.
     */
    protected MenuItem searchItem = null;
    private CardViewNative accountCard;
    private CardViewNative forumCard;
    /**
     * Fetched once from forumManager; the card providers read it again on every rebuild, so
     * changes to its config or user show up on the next load.
     */
    private ForumAccount account;
    private SearchView searchView;

    /**
     * setHasOptionsMenu makes the framework call onCreateOptionsMenu; the cast application context
     * is the one every other member uses.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        appContext = (ApplicationContext) getActivity().getApplicationContext();
    }

    /**
     * Picks the dark layout only when the theme's PrimaryBgColor is exactly "DARK"; any other
     * value gets the light layout.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        if (appContext.themeManager.theme.PrimaryBgColor.equals("DARK"))
            return inflater.inflate(R.layout.forum_account_dark, null);
        else
            return inflater.inflate(R.layout.forum_account_light, null);
    }

    /**
     * The steps must run in this order: module id, then account, then both cards hidden, then the
     * load starts, because LoadCardsTask reads account and the card fields when it runs.
     */
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        Bundle args = getArguments();
        // Bundle.getLong returns 0 when the key is absent, and that 0 is then used to look up the
        // account.
        moduleId = args.getLong("ARG_MODULE_ID");
        account = appContext.forumManager.getAccount(moduleId);

        accountCard = (CardViewNative) getActivity().findViewById(R.id.card_account);
        // Both cards stay GONE until the load's onPostExecute fills them, so an empty card never
        // flashes on screen.
        accountCard.setVisibility(View.GONE);
        forumCard = (CardViewNative) getActivity().findViewById(R.id.card_forum);
        forumCard.setVisibility(View.GONE);

        loadTask = new LoadCardsTask();
        loadTask.execute();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.forum_browse_option_menu, menu);

        try {
            MenuItem refreshItem = menu.findItem(R.id.menu_refresh);
            searchItem = menu.findItem(R.id.menu_search);

            if ((account.isGuestSearchAllowed() || account.isSignedIn()) && getActivity() instanceof MainActivity) {
                searchItem.setVisible(true);
                searchView = (SearchView) searchItem.getActionView();
                // An error while setting up the search view is logged here on its own, so the icon
                // colouring below still runs.
                try {
                    // Set up search view
                    searchView.setIconifiedByDefault(true);
                    searchView.setQueryHint(getString(R.string.search_hint));
                    // Searchable config comes from the host activity's component; a null service
                    // just leaves the view without it.
                    SearchManager searchManager = (SearchManager) appContext.getSystemService(Context.SEARCH_SERVICE);
                    if (searchManager != null) {
                        SearchableInfo info = searchManager.getSearchableInfo(getActivity().getComponentName());
                        searchView.setSearchableInfo(info);
                    }
                    searchView.setOnQueryTextListener(this);
                    searchView.setOnCloseListener(this);

                } catch (Exception e) {
                    ErrorLogger.log(e);
                }

                // parseColor throws on an unparseable theme colour; the outer catch logs it and
                // both icons keep their menu defaults.
                int actionbarColorInt = Color.parseColor(appContext.themeManager.theme.ActionBarBgColor);
                // White icons are used when the contrast colour for the action bar is white, and
                // black icons otherwise.
                if (ColorUtils.getContrastColor(actionbarColorInt) == Color.WHITE) {
                    refreshItem.setIcon(R.drawable.ic_refresh_white_24dp);
                    searchItem.setIcon(R.drawable.ic_search_white_24dp);
                } else {
                    refreshItem.setIcon(R.drawable.ic_refresh_black_24dp);
                    searchItem.setIcon(R.drawable.ic_search_black_24dp);
                }
            } else {
                // In this branch the refresh icon is left as the menu resource defines it.
                searchItem.setVisible(false);
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_refresh:
                if (loadTask == null || loadTask.status == BackgroundTask.Status.FINISHED) {
                    loadTask = new LoadCardsTask();
                    loadTask.execute();
                }
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Check which request we're responding to
        if (requestCode == 111) {
            loadTask = new LoadCardsTask();
            loadTask.execute();
        }
    }

    @Override
    public boolean onClose() {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Intent search = new Intent(appContext, ForumSearchActivity.class);
        search.putExtra("ARG_MODULE_ID", moduleId);
        search.putExtra("ARG_SEARCH_QUERY", query);
        getActivity().startActivity(search);
        searchItem.collapseActionView();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        return false;
    }

    /**
     * Signs out of the forum off the main thread and drops the manager's token and secret, then
     * reloads the cards.
     */
    private final class SessionClearTask extends BackgroundTask {

        /**
         * Receives the result of forumManager.signOut in doInBackground.
         */
        private boolean hasSession;

        @Override
        protected final void onPostExecute(Object obj) {
            try {
                if (!isAdded())
                    return;
                loadTask = new LoadCardsTask();
                loadTask.execute();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }

        @Override
        protected final Object doInBackground() {
            // The manager's token and secret are cleared after signOut returns, whatever it
            // returned, so the manager holds no session afterwards.
            hasSession = appContext.forumManager.signOut(moduleId);
            appContext.forumManager.token = null;
            appContext.forumManager.secret = null;
            return null;
        }

        @Override
        protected final void onCancelled() {
        }

        @Override
        protected final void onPreExecute() {
        }
    }

    /**
     * Loads the data in the background, then builds both cards on the UI thread from the account's
     * state, whatever loadAccount returned.
     */
    private final class LoadCardsTask extends BackgroundTask {

        @Override
        protected final void onPostExecute(Object obj) {

            // A load that ends after the fragment has left its activity does nothing, because the
            // providers below need getString and the activity.
            if (!isAdded())
                return;

            AccountCardProvider accountCardProvider = new AccountCardProvider(appContext);
            accountCardProvider.init();
            // A card view that has never held a card gets setCard; on later loads, after a refresh
            // or request 111, it already holds one and takes the new provider through replaceCard.
            if (accountCard.getCard() == null)
                accountCard.setCard(accountCardProvider);
            else
                accountCard.replaceCard(accountCardProvider);
            accountCard.setVisibility(View.VISIBLE);

            // Built the same way as the account card: setCard the first time, replaceCard on later
            // loads.
            ForumInfoCardProvider forumInfoCardProvider = new ForumInfoCardProvider(appContext);
            forumInfoCardProvider.init();
            if (forumCard.getCard() == null)
                forumCard.setCard(forumInfoCardProvider);
            else
                forumCard.replaceCard(forumInfoCardProvider);
            forumCard.setVisibility(View.VISIBLE);
            // Fade out the progress bar
            try {
                // getView may be null if the view was destroyed during the load; in that case the
                // progress bar is left as it is.
                if (getView() != null) {
                    ProgressBar progressBar = (ProgressBar) getView().findViewById(R.id.progress);
                    Animation animationHide = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_fast);
                    // The fade only animates the bar; the listener sets it to GONE when the
                    // animation ends, so it is hidden afterwards.
                    HideProgressListener listenerHide = new HideProgressListener(progressBar);
                    animationHide.setAnimationListener(listenerHide);
                    progressBar.startAnimation(animationHide);
                }
            } catch (Exception exception) {
                ErrorLogger.log(exception);
            }
        }

        @Override
        protected final Object doInBackground() {
            // Passes on loadAccount's Boolean: true on success, false after any exception, which
            // is logged.
            return loadAccount();
        }

        @Override
        protected final void onCancelled() {

        }

        /**
         * Each piece is fetched only if missing. For example, a refresh with config and user both
         * set makes no manager calls and only rebuilds the cards.
         */
        private Boolean loadAccount() {

            try {
                if (account.config == null) {
                    appContext.forumManager.loadConfig(moduleId);
                }

                if (account.user == null) {
                    // Restore the stored session if none is active
                    if (!appContext.forumManager.hasSession()) {
                        String token = appContext.preferences.getSessionToken(account);
                        String secret = appContext.preferences.getSessionSecret(account);
                        appContext.forumManager.restoreSession(token, secret);
                    }

                    // Get user
                    appContext.forumManager.loadUser(moduleId);
                }

                return true;

            } catch (Exception ex) {
                // A failure in loadConfig or loadUser leaves that field null, which hides the rows
                // that depend on it.
                ErrorLogger.log(ex);
                return false;
            }
        }

        @Override
        protected final void onPreExecute() {
            try {
                View contentView = getView();
                ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.progress);
                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * Holds the progress bar it was created for and hides that bar when the fade animation ends.
     */
    final class HideProgressListener implements Animation.AnimationListener {
        private ProgressBar progressBar;

        public HideProgressListener(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public final void onAnimationStart(Animation animation) {
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Builds the account card; its header and rows depend on whether the account is signed in when
     * the card is built.
     */
    public final class AccountCardProvider extends CardWithList {

        public AccountCardProvider(Context context) {
            super(context);
        }

        /**
         * This method build a card header
         */
        @Override
        protected final CardHeader initCardHeader() {
            AccountHeaderCard header = new AccountHeaderCard(mContext);
            if (account.isSignedIn() && !TextUtils.isEmpty(account.user.userName)) {
                header.mTitle = account.user.userName;
                header.imageUrl = account.user.avatarUrl;
            } else {
                header.mTitle = getString(R.string.account);
            }
            return header;
        }

        @Override
        protected final void initCard() {
            // Turns off the empty view, so a card with no rows shows no placeholder.
            setUseEmptyView(false);
        }

        private List<ListObject> items;

        /**
         * This method builds inner elements and associates it to a card
         */
        @Override
        protected final List<ListObject> initChildren() {
            items = new ArrayList<ListObject>();

            if (!account.isSignedIn()) {
                AccountItemCard card = new AccountItemCard(this);
                card.label = getString(R.string.sign_in);
                card.type = "SIGNIN";
                card.iconRes = R.drawable.ic_person_grey600_18dp;
                items.add(card);
            }

            // Sign-up needs config to be loaded and the flag to be exactly "1"; if config failed
            // to load, the row is hidden.
            if (!account.isSignedIn() && account.config != null && account.config.signUpEnabled != null
                    && account.config.signUpEnabled.equals("1")) {
                AccountItemCard card = new AccountItemCard(this);
                card.label = getString(R.string.sign_up);
                card.type = "SIGNUP";
                card.iconRes = R.drawable.ic_person_grey600_18dp;
                items.add(card);
            }

            if (account.isSignedIn() && account.supportsMessages()) {
                AccountItemCard card = new AccountItemCard(this);
                card.label = getString(R.string.messages);
                card.type = "MESSAGE";
                card.iconRes = R.drawable.ic_message_grey600_18dp;
                items.add(card);
            }

            if (account.isSignedIn() && account.supportsConversations()) {
                AccountItemCard card = new AccountItemCard(this);
                card.label = getString(R.string.conversations);
                card.type = "CONVERSATION";
                card.iconRes = R.drawable.ic_message_grey600_18dp;
                items.add(card);
            }

            if (account.isSignedIn()) {
                AccountItemCard card = new AccountItemCard(this);
                card.label = getString(R.string.profile);
                card.type = "PROFILE";
                card.iconRes = R.drawable.ic_account_circle_grey600_48dp;
                items.add(card);
            }

            if (account.isSignedIn()) {
                AccountItemCard card = new AccountItemCard(this);
                card.label = getString(R.string.sign_out);
                card.type = "SIGNOUT";
                card.iconRes = R.drawable.ic_person_grey600_18dp;
                items.add(card);
            }

            return items;
        }

        @Override
        public final View setupChildView(ListObject mainItem, View convertView) {
            TextView label = (TextView) convertView.findViewById(R.id.row_label);
            TextView value = (TextView) convertView.findViewById(R.id.row_value);
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);

            AccountItemCard card = (AccountItemCard) mainItem;

            label.setText(card.label);
            value.setText(card.value);
            icon.setImageResource(card.iconRes);
            // Every icon gets the same blue tint at alpha 200 out of 255, so the grey source icons
            // look alike.
            icon.setColorFilter(Color.argb(200, 60, 178, 239));

            return convertView;
        }

        /**
         * Returns the layout of each list row.
         */
        @Override
        public final int getChildLayoutId() {
            if (appContext.themeManager.theme.PrimaryBgColor.equals("DARK"))
                return R.layout.forum_account_cardwithlist_item_dark;
            else
                return R.layout.forum_account_cardwithlist_item_light;
        }

        /**
         * Header with a title and an avatar image; imageUrl is filled only for a signed-in user.
         */
        public final class AccountHeaderCard extends CardHeader {
            public String imageUrl;

            public AccountHeaderCard(Context context) {
                super(context, R.layout.forum_account_cardwithlist_header_main);
            }

            @Override
            public final void setupInnerViewElements(View view) {

                if (view == null) {
                    return;
                }

                SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.card_header_ico);
                if (imageView != null) {
                    try {
                        if (TextUtils.isEmpty(imageUrl)) {
                            if (appContext.themeManager.theme.PrimaryBgColor.equals("DARK")) {
                                imageView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequestBuilder.newBuilderWithResourceId(R.drawable.default_avatar_dark).build()).setTapToRetryEnabled(false).setOldController(imageView.getController()).build());
                            } else {
                                imageView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequestBuilder.newBuilderWithResourceId(R.drawable.default_avatar_light).build()).setTapToRetryEnabled(false).setOldController(imageView.getController()).build());
                            }
                        } else {
                            imageView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build()).setTapToRetryEnabled(false).setOldController(imageView.getController()).build());
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
                TextView titleView = (TextView) view.findViewById(R.id.card_header_title);
                if (titleView != null) {
                    // Title colour is the dark or light theme colour, chosen by the same "DARK"
                    // test.
                    titleView.setText(mTitle);
                    if (appContext.themeManager.theme.PrimaryBgColor.equals("DARK")) {
                        titleView.setTextColor(appContext.getResources().getColor(R.color.theme_dark_title));
                    } else {
                        titleView.setTextColor(appContext.getResources().getColor(R.color.theme_light_title));
                    }
                }
            }
        }

        public final class AccountItemCard extends CardWithList.DefaultListObject {
            public String label;
            public String value;
            public int iconRes;
            public String type;

            /**
             * Each item gets its own listener, which casts the clicked item back to
             * AccountItemCard and switches on its type.
             */
            public AccountItemCard(Card card) {
                super(card);

                // Clicks dispatch on the type string, which must match the values set in
                // initChildren() exactly; an unknown type does nothing.
                setOnItemClickListener(new CardWithList.OnItemClickListener() {
                    @Override
                    public final void onItemClick(ListObject mainItem) {
                        AccountItemCard inner = (AccountItemCard) mainItem;
                        if (inner.type.equals("MESSAGE")) {
                            Intent intent = new Intent(appContext, ForumMessageActivity.class);
                            intent.putExtra("ARG_MODULE_ID", moduleId);
                            getActivity().startActivity(intent);
                        } else if (inner.type.equals("CONVERSATION")) {
                            Intent intent = new Intent(appContext, ForumConversationActivity.class);
                            intent.putExtra("ARG_MODULE_ID", moduleId);
                            getActivity().startActivity(intent);
                        } else if (inner.type.equals("SETTINGS")) {
                            Intent intent = new Intent(appContext, ForumSettingsActivity.class);
                            intent.putExtra("ARG_MODULE_ID", moduleId);
                            getActivity().startActivity(intent);
                        } else if (inner.type.equals("PEOPLE")) {
                            Intent intent = new Intent(appContext, ForumPeopleActivity.class);
                            intent.putExtra("ARG_MODULE_ID", moduleId);
                            getActivity().startActivity(intent);
                        } else if (inner.type.equals("PROFILE")) {
                            // Sign-in is checked again when the row is clicked, and the user name
                            // and id are read from the shared account at that moment.
                            if (account.isSignedIn()) {
                                Intent intent = new Intent(appContext, ForumProfileActivity.class);
                                intent.putExtra("ARG_MODULE_ID", moduleId);
                                intent.putExtra("ARG_USER_NAME", account.user.userName);
                                intent.putExtra("ARG_USER_ID", account.user.userId);
                                getActivity().startActivity(intent);
                            }
                        } else if (inner.type.equals("SIGNIN")) {
                            Intent intent = new Intent(appContext, ForumSignInActivity.class);
                            intent.putExtra("ARG_MODULE_ID", moduleId);
                            // Sign-in and sign-up are started through the host activity, with
                            // request codes 3 and 7.
                            getActivity().startActivityForResult(intent, 3);
                        } else if (inner.type.equals("SIGNUP")) {
                            Intent intent = new Intent(appContext, ForumSignUpActivity.class);
                            intent.putExtra("ARG_MODULE_ID", moduleId);
                            getActivity().startActivityForResult(intent, 7);
                        } else if (inner.type.equals("SIGNOUT")) {
                            // Sign-out first asks for confirmation; only Yes acts, and No just
                            // dismisses the dialog.
                            new AlertDialog.Builder(getActivity()).setIcon(android.R.drawable.ic_dialog_alert).setMessage(getString(R.string.sign_out_prompt)).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Clear existing data
                                    account.user = null;
                                    // The user and stored credentials are cleared before
                                    // SessionClearTask starts, so the reload it triggers finds no
                                    // user and only null stored credentials.
                                    appContext.preferences.setSessionToken(account, null);
                                    appContext.preferences.setSessionSecret(account, null);

                                    // Clear existing session
                                    new SessionClearTask().execute();

                                    // update menu
                                    ((MainActivity) getActivity()).updateMenu();
                                }

                            }).setNegativeButton(getString(R.string.no), null).show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the forum info card: a fixed title, and rows that depend on config and sign-in state.
     */
    public final class ForumInfoCardProvider extends CardWithList {

        public ForumInfoCardProvider(Context context) {
            super(context);
        }

        /**
         * This method build a card header
         */
        @Override
        protected final CardHeader initCardHeader() {
            ForumInfoHeaderCard header = new ForumInfoHeaderCard(mContext);
            // Only the title is set, so imageUrl stays null and the header hides its icon.
            header.mTitle = getString(R.string.forum);
            return header;
        }

        @Override
        protected final void initCard() {
            setUseEmptyView(false);
        }

        private List<ListObject> items;

        /**
         * This method builds inner elements and associates it to a card
         */
        @Override
        protected final List<ListObject> initChildren() {
            items = new ArrayList<ListObject>();

            // Show People
            if (account.config != null && !account.isMemberListDisabled()
                    && (account.config.guestMemberListEnabled != null && account.config.guestMemberListEnabled.equals("1")
                    || account.isSignedIn())) {
                ForumInfoItemCard card = new ForumInfoItemCard(this);
                card.label = getString(R.string.people);
                card.type = "PEOPLE";
                card.iconRes = R.drawable.ic_group_grey600_48dp;
                items.add(card);
            }

            // Show Statistics
            if (true) {
                ForumInfoItemCard card = new ForumInfoItemCard(this);
                card.label = getString(R.string.statistics);
                card.type = "STATISTICS";
                card.iconRes = R.drawable.ic_view_list_grey600_18dp;
                items.add(card);
            }

            return items;
        }

        @Override
        public final View setupChildView(ListObject mainItem, View convertView) {
            TextView label = (TextView) convertView.findViewById(R.id.row_label);
            TextView value = (TextView) convertView.findViewById(R.id.row_value);
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);

            ForumInfoItemCard card = (ForumInfoItemCard) mainItem;

            label.setText(card.label);
            value.setText(card.value);
            icon.setImageResource(card.iconRes);
            icon.setColorFilter(Color.argb(200, 60, 178, 239));

            return convertView;
        }

        /**
         * Returns the layout of each list row.
         */
        @Override
        public final int getChildLayoutId() {
            // Uses the same row layouts and "DARK" test as the account card.
            if (appContext.themeManager.theme.PrimaryBgColor.equals("DARK"))
                return R.layout.forum_account_cardwithlist_item_dark;
            else
                return R.layout.forum_account_cardwithlist_item_light;

        }

        /**
         * Header for the forum card; it hides the icon view when there is no image URL.
         */
        public final class ForumInfoHeaderCard extends CardHeader {
            public String imageUrl;

            public ForumInfoHeaderCard(Context context) {
                super(context, R.layout.forum_account_cardwithlist_header_main);
            }

            @Override
            public final void setupInnerViewElements(View view) {

                if (view == null) {
                    return;
                }

                SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.card_header_ico);
                if (imageView != null) {
                    // With no URL the icon view is set to GONE rather than showing a default
                    // image.
                    if (TextUtils.isEmpty(imageUrl)) {
                        imageView.setVisibility(View.GONE);
                    } else {
                        try {
                            imageView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build()).setTapToRetryEnabled(false).setOldController(imageView.getController()).build());
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    }
                }
                TextView titleView = (TextView) view.findViewById(R.id.card_header_title);
                if (titleView != null) {
                    titleView.setText(mTitle);
                    if (appContext.themeManager.theme.PrimaryBgColor.equals("DARK")) {
                        titleView.setTextColor(appContext.getResources().getColor(R.color.theme_dark_title));
                    } else {
                        titleView.setTextColor(appContext.getResources().getColor(R.color.theme_light_title));
                    }
                }
            }
        }

        public final class ForumInfoItemCard extends CardWithList.DefaultListObject {
            public String label;
            public String value;
            public int iconRes;
            public String type;

            /**
             * The listener handles only STATISTICS and PEOPLE; any other type does nothing when
             * clicked.
             */
            public ForumInfoItemCard(Card card) {
                super(card);

                setOnItemClickListener(new CardWithList.OnItemClickListener() {
                    @Override
                    public final void onItemClick(ListObject mainItem) {
                        ForumInfoItemCard inner = (ForumInfoItemCard) mainItem;
                        if (inner.type.equals("STATISTICS")) {
                            Intent intent = new Intent(appContext, ForumStatisticsActivity.class);
                            intent.putExtra("ARG_MODULE_ID", moduleId);
                            getActivity().startActivity(intent);
                        } else if (inner.type.equals("PEOPLE")) {
                            Intent intent = new Intent(appContext, ForumPeopleActivity.class);
                            intent.putExtra("ARG_MODULE_ID", moduleId);
                            getActivity().startActivity(intent);
                        }
                    }
                });

            }
        }

    }

}
