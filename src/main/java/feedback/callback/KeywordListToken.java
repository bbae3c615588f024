package feedback.callback;

import java.util.List;

import x4.a_2;

public final class KeywordListToken extends a_2<List<String>> {
}
