/*
 * Holds a fixed set of text, flag, class and object settings, including two different
 * NotificationConfig types, service, receiver and activity classes, a listener and a callback.
 * Values are collected on the nested Builder and copied field by field into a new instance by
 * build. build also pushes the debug flag into ConfigUtils and ProcessUtils2 and fills an empty
 * subtitle from the description. After build, the instance offers only getters, except for
 * listener, priority and payload, which can still be replaced on it.
 */
package com.obraren.tool.bucket;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.tool.utils.ConfigUtils;
import com.obraren.tool.utils.ProcessUtils2;
import com.obraren.zoom.SecureStrings;

import java.util.List;

import net.keep.NotificationConfig;

import unnamed.ActivityPredicate;
import unnamed.StatTracker;

/**
 * 保活配置实体类
 */
public class KeepLiveConfig {

    @NonNull
    private String summary = "";

    /**
     * build stores the caller's list reference itself, so later changes the caller makes to that
     * list show through getActivityClasses.
     */
    private List<Class<?>> activityClasses;

    private StatTracker listener;

    /**
     * persistent and forceShow default to false here and in the builder, and build always
     * overwrites both.
     */
    private boolean persistent = false;

    /**
     * No initializer here, but the builder defaults it to true, so a built config is ongoing
     * unless setOngoing(false) was called.
     */
    private boolean ongoing;

    private boolean forceShow = false;

    private boolean autoStart;

    private boolean silent;

    private ActivityPredicate callback;

    /**
     * Any object; can be replaced after build through setPayload.
     */
    private Object payload;

    private boolean debug;

    /**
     * Builder default is 0; can be replaced after build through setPriority.
     */
    private int priority;

    private String largeIcon;

    private String actionUrl = "";

    private int delay = 0;

    private String channelName;

    private String subject = "";

    private String detailText = "";

    private String subText = "";

    private String description = "";

    private String footer = "";

    private String hint = "";

    /**
     * Starts from a SecureStrings.decrypt result, but build always replaces it with the builder's
     * value, which starts from the same kind of call.
     */
    private String buttonText = SecureStrings.decrypt("");

    private String secondaryText = SecureStrings.decrypt("");

    private String subtitleText = "";

    private String deepLink = "";

    private String linkText = SecureStrings.decrypt("");

    private String sourceName = SecureStrings.decrypt("");

    private String groupName = SecureStrings.decrypt("");

    private String category = "";

    private String jumpPath = "";

    private String ticker;

    private String tipText = "";

    private String iconName;

    private String imageUrl = "";

    private String sourceAlias = "";

    /**
     * notificationTag, sound, ringtone, color and pageName have no builder setter, and build never
     * assigns them, so a built config returns these initializer values from its getters.
     */
    private String notificationTag = SecureStrings.decrypt("");

    private String tag;

    private String sound = SecureStrings.decrypt("");

    private String ringtone = SecureStrings.decrypt("");

    private String color = SecureStrings.decrypt("");

    private String mediaPath;

    /**
     * The builder defaults this to 1, so a built config has notifyId 1 unless setNotifyId was
     * called; the 0 default shows only on an instance not made by build.
     */
    private int notifyId;

    @NonNull
    private Class<?> serviceClass;

    @NonNull
    private Class<?> receiverClass;

    private NotificationConfig notificationConfig;

    /**
     * A separate type from notificationConfig: this is the com.noah.keeplivedemo
     * NotificationConfig, the other is from net.keep.
     */
    private com.noah.keeplivedemo.NotificationConfig keepLiveConfig;

    /**
     * Like notificationTag, only this initializer ever sets it.
     */
    private String pageName = SecureStrings.decrypt("");

    /**
     * One of three setters left on the built object; it replaces the listener build copied in.
     */
    public void setListener(StatTracker listener) {
        this.listener = listener;
    }

    public String getAlias() {
        return sourceAlias;
    }

    public boolean isOngoing() {
        return ongoing;
    }

    /**
     * Returns the net.keep type; getKeepLiveConfig returns the other NotificationConfig.
     */
    public NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public com.noah.keeplivedemo.NotificationConfig getKeepLiveConfig() {
        return keepLiveConfig;
    }

    public String getSubText() {
        return subText;
    }

    public String getSubject() {
        return subject;
    }

    public String getButtonText() {
        return buttonText;
    }

    /**
     * Set only through Builder.setReceiverClass; null if that was never called.
     */
    public Class<?> getReceiverClass() {
        return receiverClass;
    }

    public int getDelay() {
        return delay;
    }

    public String getJumpPath() {
        return jumpPath;
    }

    public String getDetailText() {
        return detailText;
    }

    public String getFooter() {
        return footer;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCategory() {
        return category;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public Object getPayload() {
        return payload;
    }

    public boolean isSilent() {
        return silent;
    }

    public String getSound() {
        return sound;
    }

    public String getTicker() {
        return ticker;
    }

    public String getRingtone() {
        return ringtone;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public String getIconName() {
        return iconName;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    /**
     * Lets callers change priority after build without making a new Builder.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public ActivityPredicate getCallback() {
        return callback;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public Class<?> getServiceClass() {
        return serviceClass;
    }

    /**
     * Returns the list build received, not a copy, or null if setActivityClasses was never called.
     */
    public List<Class<?>> getActivityClasses() {
        return activityClasses;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    /**
     * After build this is empty only when both subtitleText and description were empty, because
     * build falls back to description.
     */
    public String getSubtitleText() {
        return subtitleText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getHint() {
        return hint;
    }

    public StatTracker getListener() {
        return listener;
    }

    public String getNotificationTag() {
        return notificationTag;
    }

    public String getTag() {
        return tag;
    }

    public String getDescription() {
        return description;
    }

    public String getLinkText() {
        return linkText;
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * Never null when both the builder and the config use their defaults, since each starts empty;
     * setSummary(null) would still get through.
     */
    @NonNull
    public String getSummary() {
        return summary;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isForceShow() {
        return forceShow;
    }

    public String getColor() {
        return color;
    }

    public String getPageName() {
        return pageName;
    }

    public String getTipText() {
        return tipText;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public String getSourceName() {
        return sourceName;
    }

    /**
     * Collects values through chainable setters, each storing its argument and returning this,
     * then turns them into a KeepLiveConfig with build. build neither resets nor locks the
     * builder, so the same builder can produce several configs, each reading the fields as they
     * stand at that call.
     */
    public static final class Builder {
        /**
         * Defaults to 1, while the config field starts at 0.
         */
        private int notifyId = 1;
        private NotificationConfig notificationConfig;
        private com.noah.keeplivedemo.NotificationConfig keepLiveConfig;
        private boolean debug;
        private String iconName;
        private String channelName;
        private String largeIcon;
        private String description = "";
        private boolean ongoing = true;
        private boolean silent;
        private StatTracker listener;
        @NonNull
        private Class<?> serviceClass;
        @NonNull
        private Class<?> receiverClass;
        @NonNull
        private String summary = "";
        private List<Class<?>> activityClasses;
        private int priority;
        private Object payload;
        private String mediaPath;
        private String ticker;
        private boolean persistent = false;
        private boolean forceShow = false;
        private ActivityPredicate callback;
        private String tag;
        private boolean autoStart;
        /**
         * sourceName, groupName, secondaryText, buttonText and linkText start from
         * SecureStrings.decrypt calls, matching the config's initializers for the same fields.
         */
        private String sourceName = SecureStrings.decrypt("");
        private String sourceAlias = "";
        private String imageUrl = "";
        private String groupName = SecureStrings.decrypt("");
        private String category = "";
        private String subText = "";
        private String deepLink = "";
        private String jumpPath = "";
        private String subject = "";
        private String detailText = "";
        private String secondaryText = SecureStrings.decrypt("");
        private String buttonText = SecureStrings.decrypt("");
        private String footer = "";
        private String tipText = "";
        private String subtitleText = "";
        private String linkText = SecureStrings.decrypt("");
        // Only stored by the builder, never copied into the built config
        private String extraText = SecureStrings.decrypt("");
        private String hint = "";
        private String actionUrl = "";
        private int delay = 0;

        /**
         * Same as new Builder(), which takes no arguments.
         */
        public static Builder create() {
            return new Builder();
        }

        public Builder setKeepLiveConfig(com.noah.keeplivedemo.NotificationConfig keepLiveConfig) {
            this.keepLiveConfig = keepLiveConfig;
            return this;
        }

        public Builder setNotificationConfig(NotificationConfig notificationConfig) {
            this.notificationConfig = notificationConfig;
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            this.ongoing = ongoing;
            return this;
        }

        public Builder setMediaPath(String mediaPath) {
            this.mediaPath = mediaPath;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setGroupName(String groupName) {
            this.groupName = groupName;
            return this;
        }

        public Builder setLargeIcon(String largeIcon) {
            this.largeIcon = largeIcon;
            return this;
        }

        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        /**
         * The list is kept by reference and passed to the config unchanged.
         */
        public Builder setActivityClasses(@NonNull List<Class<?>> activityClasses) {
            this.activityClasses = activityClasses;
            return this;
        }

        public Builder setPayload(Object payload) {
            this.payload = payload;
            return this;
        }

        public Builder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setCallback(ActivityPredicate callback) {
            this.callback = callback;
            return this;
        }

        public Builder setTicker(String ticker) {
            this.ticker = ticker;
            return this;
        }

        public Builder setSilent(boolean silent) {
            this.silent = silent;
            return this;
        }

        public Builder setListener(StatTracker listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setIconName(String iconName) {
            this.iconName = iconName;
            return this;
        }

        public Builder setDeepLink(String deeplink) {
            this.deepLink = deeplink;
            return this;
        }

        public Builder setServiceClass(@NonNull Class<?> serviceClass) {
            this.serviceClass = serviceClass;
            return this;
        }

        public Builder setSourceName(String sourceName) {
            this.sourceName = sourceName;
            return this;
        }

        public Builder setSubText(String subText) {
            this.subText = subText;
            return this;
        }

        public Builder setDelay(int delay) {
            this.delay = delay;
            return this;
        }

        public Builder setReceiverClass(@NonNull Class<?> receiverClass) {
            this.receiverClass = receiverClass;
            return this;
        }

        /**
         * The annotation is only a hint; nothing here rejects null.
         */
        public Builder setSummary(@NonNull String summary) {
            this.summary = summary;
            return this;
        }

        /**
         * Overrides the default of 1.
         */
        public Builder setNotifyId(int notifyId) {
            this.notifyId = notifyId;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setSecondaryText(String secondaryText) {
            this.secondaryText = secondaryText;
            return this;
        }

        /**
         * Stored as sourceAlias and read back through getAlias on the config.
         */
        public Builder setAlias(String alias) {
            this.sourceAlias = alias;
            return this;
        }

        public Builder setFooter(String footer) {
            this.footer = footer;
            return this;
        }

        public Builder setLinkText(String linkText) {
            this.linkText = linkText;
            return this;
        }

        public Builder setExtraText(String extraText) {
            this.extraText = extraText;
            return this;
        }

        public Builder setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
            return this;
        }

        public Builder setJumpPath(String jumpPath) {
            this.jumpPath = jumpPath;
            return this;
        }

        public Builder setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder setForceShow(boolean forceShow) {
            this.forceShow = forceShow;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setPersistent(boolean persistent) {
            this.persistent = persistent;
            return this;
        }

        public Builder setTipText(String tipText) {
            this.tipText = tipText;
            return this;
        }

        public Builder setDetailText(String detailText) {
            this.detailText = detailText;
            return this;
        }

        public Builder setSubtitleText(String subtitleText) {
            this.subtitleText = subtitleText;
            return this;
        }

        /**
         * Creates a new config on every call and copies each builder field into it one by one. A
         * field present in both classes reaches the config only if it is assigned here; otherwise
         * the config keeps its own initializer.
         */
        public KeepLiveConfig build() {
            KeepLiveConfig config = new KeepLiveConfig();
            config.sourceAlias = sourceAlias;
            config.category = category;
            config.hint = hint;
            config.description = description;
            config.sourceName = sourceName;
            config.buttonText = buttonText;
            config.tipText = tipText;
            config.footer = footer;
            config.groupName = groupName;
            config.deepLink = deepLink;
            config.jumpPath = jumpPath;
            config.detailText = detailText;
            config.linkText = linkText;
            config.secondaryText = secondaryText;
            config.subtitleText = subtitleText;
            config.subText = subText;
            config.actionUrl = actionUrl;
            config.subject = subject;
            config.imageUrl = imageUrl;
            config.delay = delay;
            config.debug = debug;
            config.notifyId = notifyId;
            config.notificationConfig = notificationConfig;
            config.keepLiveConfig = keepLiveConfig;
            config.ongoing = ongoing;
            config.iconName = iconName;
            config.channelName = channelName;
            config.silent = silent;
            config.listener = listener;
            config.serviceClass = serviceClass;
            config.receiverClass = receiverClass;
            config.summary = summary;
            config.priority = priority;
            config.payload = payload;
            // The caller, the builder and the config all share this one list instance.
            config.activityClasses = activityClasses;
            config.mediaPath = mediaPath;
            config.ticker = ticker;
            config.persistent = persistent;
            config.forceShow = forceShow;
            config.callback = callback;
            config.largeIcon = largeIcon;
            config.tag = tag;
            config.autoStart = autoStart;

            // Each build call sets the debug flag on ConfigUtils and ProcessUtils2 statically, so
            // the most recent build decides it for both, even if that config is never used.
            ConfigUtils.setDebug(debug);
            ProcessUtils2.setDebug(debug);

            // TextUtils.isEmpty treats null and "" alike, so a subtitle that was never set, or was
            // set to "", falls back to description. For example, subtitleText "" with description
            // "Tap to open" gives getSubtitleText() "Tap to open". This runs after the field
            // copies, so it replaces the earlier subtitleText assignment.
            if (TextUtils.isEmpty(subtitleText)) {
                config.subtitleText = description;
            }

            return config;
        }
    }
}
