package app.config;

import app.server.ServerEnvironment;

/**
 * Build-time settings read by startup: the server environment and the app name given to the
 * feedback chat.
 */
public final class AppConfig {
    public static final ServerEnvironment serverEnvironment = ServerEnvironment.RELEASE;
    public static final String feedbackAppName = "your_app_name";
}
