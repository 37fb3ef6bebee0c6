/*
 * Keeps resource identifiers in non-final static ints that any caller may reassign; two are set
 * from raw resources in R.
 */
package app.core.ui;

public final class IntegerIds {

    public static int integer7f110004 = 2131820548;
    public static int integer7f110005 = 2131820549;
    public static int integer7f110006 = 2131820550;
    public static int integer7f110007 = 2131820551;

    public static int brivaRoSuccessAnimation = R.raw.brivaRoSuccessAnimation;
    public static int success_animation = R.raw.success_animation;
}
