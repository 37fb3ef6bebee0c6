/*
 * Four public static int IDs set to consecutive literals, each one above the last.
 */
package app.location2;

public final class ColorResourceIds {

    public static int resourceIdA = 2131886855;
    public static int resourceIdB = 2131886856;
    public static int resourceIdC = 2131886857;
    public static int resourceIdD = 2131886858;
}
