/*
 * Holds one lazily created, shared HDR level, which is -1 when unset, and checks it against the
 * range 1..maxLevel or the fixed set 1, 2, 3.
 */
package app.billing;

public final class HdrLevelState {

    public static HdrLevelState instance;
    public int level = -1;
    public static int maxLevel = 2;

    public static HdrLevelState getInstance() {
        if (instance == null) {
            synchronized (HdrLevelState.class) {
                if (instance == null) {
                    instance = new HdrLevelState();
                }
            }
        }
        return instance;
    }

    public final boolean isWithinMaxLevel() {
        // With maxLevel at 2, level 3 fails here yet passes isHdrActive.
        return 1 <= this.level && this.level <= maxLevel;
    }

    public final boolean isHdrActive() {
        return this.level == 1 || this.level == 2 || this.level == 3;
    }
}
