/*
 * A Jackson type reference that keeps List<FilterGroup> after erasure, so readValue can build a
 * typed list.
 */
package app.billing;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prilaren.zendavo.bean.FilterGroup;

import java.util.List;

public final class FilterGroupTypeToken extends TypeReference<List<FilterGroup>> {
}
