// Stand-in for Jackson's DeserializationFeature under its R8-renamed name: the one constant called.
package X1;

import com.fasterxml.jackson.databind.DeserializationFeature;

public final class g_2 {
    public static final DeserializationFeature FAIL_ON_UNKNOWN_PROPERTIES = DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES;
}
