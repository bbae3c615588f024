package uninstall.config;

import com.prilaren.uninstall.bean.ProblemBean;

import java.util.List;

import x4.a_2;

/**
 * A named subclass keeps the type argument List<ProblemBean> in its generic superclass, where
 * erasure cannot drop it.
 */
public final class ProblemListType extends a_2<List<ProblemBean>> {
}
