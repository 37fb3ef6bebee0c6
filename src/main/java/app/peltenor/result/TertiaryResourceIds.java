/*
 * A single public static int ID, set from a literal and not final.
 */
package app.peltenor.result;

public final class TertiaryResourceIds {

    public static int resourceId = 2131689472;
}
