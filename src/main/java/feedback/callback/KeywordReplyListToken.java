package feedback.callback;

import com.prilaren.feedback.http.response.KeywordReply;

import java.util.List;

import x4.a_2;

public final class KeywordReplyListToken extends a_2<List<KeywordReply>> {
}
