package app.billing;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Binds TypeReference's type argument to String.
 */
public final class StringTypeToken extends TypeReference<String> {
}
