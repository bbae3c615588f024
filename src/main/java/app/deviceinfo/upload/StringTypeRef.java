/*
 * Jackson type token that carries the String type for deserializing a response.
 */
package app.deviceinfo.upload;

import com.fasterxml.jackson.core.type.TypeReference;

public final class StringTypeRef extends TypeReference<String> {}
