/*
 * Two public static int IDs; they are not final, so any code can reassign them.
 */
package app.peltenor.result;

public final class PrimaryResourceIds {

    public static int resourceIdA = 2131361854;
    public static int resourceIdB = 2131362197;
}
