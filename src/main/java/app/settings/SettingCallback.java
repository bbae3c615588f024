package app.settings;

/**
 * The settings page as the feedback unread-count request sees it.
 */
public interface SettingCallback {
}
