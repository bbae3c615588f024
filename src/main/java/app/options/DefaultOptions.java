/*
 * Options value with no settings of its own, exposed through one shared instance.
 */
package app.options;

import common.api.ServiceApi;
import common.internal.Equality;

import java.util.Arrays;
import java.util.Objects;

public final class DefaultOptions implements ServiceApi.Options {
    public static final DefaultOptions instance = new DefaultOptions();

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
        } else if (!(other instanceof DefaultOptions)) {
            result = false;
        } else {
            DefaultOptions options = (DefaultOptions) other;
            Objects.requireNonNull(options);
            // All optional values are unset, so each comparison is between nulls.
            result = Equality.equal(null, null) && Equality.equal(null, null) && Equality.equal(null, null) && Equality.equal(null, null) && Equality.equal(null, null);
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // The hash is built from a constant array, so every DefaultOptions instance gets the same
        // hash, which holds for any pair that equals accepts.
        return Arrays.hashCode(new Object[]{false, false, null, false, false, null, null, null, null});
    }
}
