/*
 * Names the two error-handling choices: discard, or recover after an error.
 */
package logging;

public enum ErrorPolicy {
    /** 丢弃 */
    OnErrorDiscard,
    /** 恢复 */
    OnErrorRecover,
}
