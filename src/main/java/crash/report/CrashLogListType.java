/*
 * Jackson type token so JSON parses into a LinkedList of CrashLog.
 */
package crash.report;

import com.prilaren.crash.bean.CrashLog;

import java.util.LinkedList;

public final class CrashLogListType extends com.fasterxml.jackson.core.type.TypeReference<LinkedList<CrashLog>> {
}
