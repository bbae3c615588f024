/*
 * Jackson type token that lets a JSON array deserialize into a List of FilterIntro.
 */
package app.billing;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prilaren.zendavo.bean.FilterIntro;

import java.util.List;

public final class FilterIntroListType extends TypeReference<List<FilterIntro>> {
}
