/*
 * A Jackson type reference that keeps List<FilterIntro>, so readValue returns typed intros.
 */
package app.billing;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prilaren.zendavo.bean.FilterIntro;

import java.util.List;

public final class FilterIntroTypeToken extends TypeReference<List<FilterIntro>> {
}
