/*
 * Describes one forum module as ForumSessionManager loads it. The module id is fixed, while config
 * and user are replaced as answers arrive. Each feature check returns false until a config is
 * loaded, and for any value other than exactly "1".
 */
package com.wellaren.model.forum;

/**
 * A forum module's account: the forum's config and the signed-in user (null for a guest). The config's flags
 * are "1" when on.
 */
public final class ForumAccount {
    public final long moduleId;
    public Config config;
    public User user;

    public ForumAccount(long moduleId) {
        this.moduleId = moduleId;
    }

    public boolean isSignedIn() {
        return user != null;
    }

    /**
     * "1".equals gives false for a null flag without a separate check, and values such as "true"
     * also count as off.
     */
    public boolean isGuestSearchAllowed() {
        return config != null && "1".equals(config.guestSearchEnabled);
    }

    public boolean supportsMessages() {
        return config != null && "1".equals(config.messagesEnabled);
    }

    public boolean supportsConversations() {
        return config != null && "1".equals(config.conversationsEnabled);
    }

    public boolean isMemberListDisabled() {
        return config != null && "1".equals(config.memberListDisabled);
    }

    public static final class Config {
        public String signUpEnabled;
        public String guestMemberListEnabled;
        public String guestSearchEnabled;
        public String messagesEnabled;
        public String conversationsEnabled;
        public String memberListDisabled;
    }

    public static final class User {
        public long userId;
        public String userName;
        public String avatarUrl;
    }
}
