/*
 * Type token that lets Jackson parse a JSON array into a List of KeywordReply.
 */
package com.prilaren.feedback.message;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prilaren.feedback.http.response.KeywordReply;

import java.util.List;

public final class KeywordReplyListTypeToken extends TypeReference<List<KeywordReply>> {}
