/*
 * Immutable record of how an export ended, as an error code, message and throwable;
 * ExportEndNotifier swaps in code 1006 when waiting on a stage fails.
 */
package app.media2;

public final class EndCause {
    public final int errCode;
    public final String msg;
    public final Throwable throwable;

    public EndCause(int errCode, String msg, Throwable throwable) {
        this.errCode = errCode;
        this.msg = msg;
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        return "EndCause{" +
                "errCode=" + errCode +
                ", msg='" + msg + '\'' +
                ", throwable=" + throwable +
                '}';
    }
}
