package app.server;

/**
 * Which servers the app talks to.
 */
public enum ServerEnvironment {
    RELEASE,
    DEBUG
}
