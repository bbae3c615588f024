package logging;

/**
 * Declared in rising severity, with LevelNone as the last value.
 */
public enum LogLevel {
    /** 调试 */
    LevelDebug,
    /** 基础 */
    LevelInfo,
    /** 警告 */
    LevelWarning,
    /** 错误 */
    LevelError,
    LevelNone;
}
