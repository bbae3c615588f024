package listener;

/**
 * Told whether the server ended the talk bout.
 */
public interface BoutEndListener {
    void onBoutEnd(boolean ended);
}
