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

    /** Frees the pass's GL resources when its owner lets it go. */
    public void detach(ComponentOwner from) {
        if (owner == from) {
            owner = null;
        }
    }
}
