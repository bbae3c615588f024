/*
 * Type token that lets Jackson parse a JSON array into a List of String.
 */
package com.prilaren.feedback.message;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public final class KeywordListTypeToken extends TypeReference<List<String>> {
}
