/*
 * A single-instance marker object; the private constructor leaves INSTANCE as its only value, and
 * it prints as kotlin.Unit.
 */
package app.support;

public final class Unit {
    public static final Unit INSTANCE = new Unit();
    private Unit() {}
    @Override
    public String toString() { return "kotlin.Unit"; }
}
