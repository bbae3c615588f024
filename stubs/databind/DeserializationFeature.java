// Stand-in for Jackson's DeserializationFeature under another renamed name: the same constant as X1.g_2.
package databind;

public final class DeserializationFeature {
    public static final com.fasterxml.jackson.databind.DeserializationFeature FAIL_ON_UNKNOWN_PROPERTIES = X1.g_2.FAIL_ON_UNKNOWN_PROPERTIES;
}
