/*
 * Jackson TypeReference keeping the full List<ProblemBean> type, which erasure would drop.
 */
package app.uninstall;

import com.prilaren.uninstall.bean.ProblemBean;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public final class ProblemListType extends TypeReference<List<ProblemBean>> {
}
