package app.channel;

/**
 * The store build the app was made for.
 */
public enum Channel {
    VERSION_GP
}
