/*
 * Checked exception carrying only an integer code and no message.
 */
package app.task;

public final class ErrorCodeException2 extends Exception {
    public final int code;

    public ErrorCodeException2(int code) {
        this.code = code;
    }
}
