/*
 * Jackson type token that keeps the ProblemBean element type of the List for parsing.
 */
package uninstall.config;

import com.prilaren.uninstall.bean.ProblemBean;

import java.util.List;

import com.fasterxml.jackson.core.type.TypeReference;

public final class ProblemListType extends TypeReference<List<ProblemBean>> {
}
