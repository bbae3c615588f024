/*
 * A Runnable whose run has no effect.
 */
package edit.adjust;

import com.prilaren.zendavo.edit.EditActivity;

public final class EmptyTask implements Runnable {

    @Override
    public final void run() {
        int flags = EditActivity.NO_FLAGS;
    }
}
