/*
 * Keeps Android resource identifiers in public static ints, some as literal numbers and the rest
 * assigned from the generated R class when the class initializes.
 */
package app.core.ui;

public final class DimensionIds {

    public static int dimen7f090000 = 2131296256;
    public static int dimen7f090001 = 2131296257;
    public static int dimen7f090002 = 2131296258;
    public static int dimen7f090003 = 2131296259;

    /**
     * These four take font resource ids, not dimension ids.
     */
    public static int dimenA = R.font.dimenA;
    public static int dimenB = R.font.dimenB;
    public static int dimenC = R.font.dimenC;
    public static int dimenD = R.font.dimenD;
    public static int actionButtonSize = R.dimen.actionButtonSize;
    public static int flipAndRotateButtonSize = R.dimen.flipAndRotateButtonSize;
    public static int rotateButtonSize = R.dimen.rotateButtonSize;
}
