/*
 * Jackson type token that lets a JSON array deserialize into a List of FilterGroup.
 */
package app.billing;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prilaren.zendavo.bean.FilterGroup;

import java.util.List;

public final class FilterGroupListType extends TypeReference<List<FilterGroup>> {
}
