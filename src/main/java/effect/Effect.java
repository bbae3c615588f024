package effect;

import render2.Component;
import render2.ComponentOwner;

/**
 * One post-processing pass of a chain. apply draws from the input guard's buffer into the output
 * guard's buffer opened just before it.
 */
public abstract class Effect extends Component {
    public abstract boolean isSkipped();

    public abstract void apply();

    /** Lets go of the owner that held this pass. */
    public void detach(ComponentOwner from) {
        if (owner == from) {
            owner = null;
        }
    }
}
