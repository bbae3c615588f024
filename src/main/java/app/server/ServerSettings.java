package app.server;

/**
 * The server environment chosen at startup.
 */
public final class ServerSettings {
    public static ServerEnvironment environment;
}
