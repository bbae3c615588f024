/*
 * Shares one Jackson ObjectMapper, built with null arguments so Jackson supplies its default
 * parts.
 */
package app.analytics;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class DefaultParamsHolder {
    public static final ObjectMapper defaultParams = new ObjectMapper(null, null, null);
}
