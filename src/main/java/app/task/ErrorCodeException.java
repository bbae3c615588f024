/*
 * Checked exception that carries an integer error code for its catcher.
 */
package app.task;

public final class ErrorCodeException extends Exception {
    public final int code;

    public ErrorCodeException(int code) {
        this.code = code;
    }
}
