// Stands in for Play services' Task (named x3.i_2 in the first commit): a finished job's outcome.
package x3;

public abstract class i_2 {
    /** True when the job succeeded. */
    public abstract boolean l();

    /** The job's result. */
    public abstract Object i();

    /** The error the job failed with. */
    public abstract Exception h();
}
