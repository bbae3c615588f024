package app.billing;

/**
 * Binds x4.a_2's type argument to String.
 */
public final class StringTypeToken extends x4.a_2<String> {
}
