/*
 * Holds public static int string IDs in three runs of consecutive literals, plus four values taken
 * from R.string. None of the fields is final, so any code can reassign them and every later read
 * sees the new value. Nothing in the class computes or checks them.
 */
package app.peltenor.result;

public final class StringResourceIds {

    /**
     * stringA through stringZ run without gaps, each one above the previous: stringA is
     * 2131886173, and stringZ, 25 steps later, is 2131886198.
     */
    public static int stringA = 2131886173;
    public static int stringB = 2131886174;
    public static int stringC = 2131886175;
    public static int stringD = 2131886176;
    public static int stringE = 2131886177;
    public static int stringF = 2131886178;
    public static int stringG = 2131886179;
    public static int stringH = 2131886180;
    public static int stringI = 2131886181;
    public static int stringJ = 2131886182;
    public static int stringK = 2131886183;
    public static int stringL = 2131886184;
    public static int stringM = 2131886185;
    public static int stringN = 2131886186;
    public static int stringO = 2131886187;
    public static int stringP = 2131886188;
    public static int stringQ = 2131886189;
    public static int stringR = 2131886190;
    public static int stringS = 2131886191;
    public static int stringT = 2131886192;
    public static int stringU = 2131886193;
    public static int stringV = 2131886194;
    public static int stringW = 2131886195;
    public static int stringX = 2131886196;
    public static int stringY = 2131886197;
    public static int stringZ = 2131886198;
    /**
     * The lowercase fields alternate in the source with their 0 variants, but they form two
     * separate runs. stringLowerA to stringLowerZ span 2131886147 to 2131886172, which ends just
     * below stringA.
     */
    public static int stringLowerA = 2131886147;
    /**
     * The 0 variants continue right after stringZ: stringLowerA0 is 2131886199, one past
     * 2131886198, and the run goes up to stringLowerL0 at 2131886210. From stringLowerM onward
     * there is no 0 variant.
     */
    public static int stringLowerA0 = 2131886199;
    public static int stringLowerB = 2131886148;
    public static int stringLowerB0 = 2131886200;
    public static int stringLowerC = 2131886149;
    public static int stringLowerC0 = 2131886201;
    public static int stringLowerD = 2131886150;
    public static int stringLowerD0 = 2131886202;
    public static int stringLowerE = 2131886151;
    public static int stringLowerE0 = 2131886203;
    public static int stringLowerF = 2131886152;
    public static int stringLowerF0 = 2131886204;
    public static int stringLowerG = 2131886153;
    public static int stringLowerG0 = 2131886205;
    public static int stringLowerH = 2131886154;
    public static int stringLowerH0 = 2131886206;
    public static int stringLowerI = 2131886155;
    public static int stringLowerI0 = 2131886207;
    public static int stringLowerJ = 2131886156;
    public static int stringLowerJ0 = 2131886208;
    public static int stringLowerK = 2131886157;
    public static int stringLowerK0 = 2131886209;
    public static int stringLowerL = 2131886158;
    public static int stringLowerL0 = 2131886210;
    public static int stringLowerM = 2131886159;
    public static int stringLowerN = 2131886160;
    public static int stringLowerO = 2131886161;
    public static int stringLowerP = 2131886162;
    public static int stringLowerQ = 2131886163;
    public static int stringLowerR = 2131886164;
    public static int stringLowerS = 2131886165;
    public static int stringLowerT = 2131886166;
    public static int stringLowerU = 2131886167;
    public static int stringLowerV = 2131886168;
    public static int stringLowerW = 2131886169;
    public static int stringLowerX = 2131886170;
    public static int stringLowerY = 2131886171;
    public static int stringLowerZ = 2131886172;
    /**
     * Unlike the literals above, these four are read from R.string fields when this class is
     * initialized.
     */
    public static int resultButton = R.string.resultButton;
    public static int resultTitle = R.string.resultTitle;
    public static int resultDescription = R.string.resultDescription;
    public static int resultHint = R.string.resultHint;
}
