/*
 * Jackson type token for deserializing JSON into a String.
 */
package app.billing;

import com.fasterxml.jackson.core.type.TypeReference;

public final class StringTypeReference extends TypeReference<String> {}
