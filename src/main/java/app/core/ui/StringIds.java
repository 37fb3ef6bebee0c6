package app.core.ui;

/**
 * These fields are static but not final, so they are not compile-time constants. They cannot be
 * used as switch case labels, and a reassignment anywhere changes what every later reader sees.
 * Each value is the hex number in the field's name read as an int. For example, string7f120121 is
 * 0x7f120000 (2131886080) plus 0x121 (289), which gives 2131886369. When editing, change name and
 * value together so they stay in step.
 */
public final class StringIds {

    /**
     * Every field here shares the top bytes 0x7f12, and only the low 16 bits differ, ranging from
     * 0x0104 to 0x0234. In Android's packed resource id layout, the high part selects package and
     * type and the low part selects the entry. The top byte 0x7f is below 0x80, so every value
     * stays positive and fits in an int.
     */
    public static int string7f120121 = 2131886369;
    public static int string7f120162 = 2131886434;
    public static int string7f1201a8 = 2131886504;
    public static int string7f1201e4 = 2131886564;
    /**
     * The largest value in the class, 0x234, sits in this first row, ahead of 0x232 and 0x233 near
     * the end. File order is not value order, so find a field by its name, not by its position.
     */
    public static int string7f120234 = 2131886644;
    public static int string7f120122 = 2131886370;
    public static int string7f120163 = 2131886435;
    public static int string7f1201ac = 2131886508;
    public static int string7f1201e5 = 2131886565;
    /**
     * From here on, each row takes the next value from four separate ascending runs, one run per
     * column. The first column starts at 0x122 and the second at 0x163.
     */
    public static int string7f120123 = 2131886371;
    public static int string7f120164 = 2131886436;
    public static int string7f1201ad = 2131886509;
    public static int string7f1201e6 = 2131886566;
    public static int string7f120124 = 2131886372;
    public static int string7f120165 = 2131886437;
    public static int string7f1201ae = 2131886510;
    public static int string7f1201e7 = 2131886567;
    public static int string7f120125 = 2131886373;
    public static int string7f120166 = 2131886438;
    public static int string7f1201af = 2131886511;
    public static int string7f1201e8 = 2131886568;
    public static int string7f120126 = 2131886374;
    public static int string7f120167 = 2131886439;
    public static int string7f1201b1 = 2131886513;
    public static int string7f1201e9 = 2131886569;
    public static int string7f120127 = 2131886375;
    public static int string7f120168 = 2131886440;
    public static int string7f1201b2 = 2131886514;
    public static int string7f1201ea = 2131886570;
    public static int string7f120128 = 2131886376;
    public static int string7f120169 = 2131886441;
    public static int string7f1201b3 = 2131886515;
    public static int string7f1201eb = 2131886571;
    /**
     * The first column jumps from 0x128 to 0x12c, and other columns skip values in the same way.
     * Ids here are not consecutive, so never derive one id by adding to another.
     */
    public static int string7f12012c = 2131886380;
    public static int string7f12016a = 2131886442;
    public static int string7f1201b4 = 2131886516;
    public static int string7f1201ed = 2131886573;
    public static int string7f12012d = 2131886381;
    public static int string7f12016b = 2131886443;
    public static int string7f1201b5 = 2131886517;
    public static int string7f1201ee = 2131886574;
    public static int string7f12012e = 2131886382;
    public static int string7f12016c = 2131886444;
    public static int string7f1201b6 = 2131886518;
    public static int string7f1201ef = 2131886575;
    public static int string7f12012f = 2131886383;
    public static int string7f12016d = 2131886445;
    public static int string7f1201b7 = 2131886519;
    public static int string7f1201f0 = 2131886576;
    public static int string7f120130 = 2131886384;
    public static int string7f12016e = 2131886446;
    public static int string7f1201b8 = 2131886520;
    public static int string7f1201f1 = 2131886577;
    public static int string7f120131 = 2131886385;
    public static int string7f12016f = 2131886447;
    public static int string7f1201b9 = 2131886521;
    public static int string7f1201f2 = 2131886578;
    public static int string7f120138 = 2131886392;
    public static int string7f120170 = 2131886448;
    public static int string7f1201ba = 2131886522;
    public static int string7f1201f3 = 2131886579;
    public static int string7f120139 = 2131886393;
    public static int string7f120171 = 2131886449;
    public static int string7f1201bb = 2131886523;
    public static int string7f1201f4 = 2131886580;
    public static int string7f12013c = 2131886396;
    public static int string7f120172 = 2131886450;
    public static int string7f1201bc = 2131886524;
    public static int string7f1201f5 = 2131886581;
    public static int string7f12013d = 2131886397;
    public static int string7f120173 = 2131886451;
    public static int string7f1201bd = 2131886525;
    public static int string7f1201f6 = 2131886582;
    public static int string7f12013e = 2131886398;
    public static int string7f120174 = 2131886452;
    public static int string7f1201be = 2131886526;
    public static int string7f1201f8 = 2131886584;
    public static int string7f12013f = 2131886399;
    public static int string7f120175 = 2131886453;
    public static int string7f1201bf = 2131886527;
    public static int string7f1201f9 = 2131886585;
    public static int string7f120140 = 2131886400;
    public static int string7f120176 = 2131886454;
    public static int string7f1201c0 = 2131886528;
    public static int string7f1201fa = 2131886586;
    public static int string7f120141 = 2131886401;
    public static int string7f120177 = 2131886455;
    public static int string7f1201c1 = 2131886529;
    public static int string7f1201fb = 2131886587;
    public static int string7f120142 = 2131886402;
    public static int string7f120178 = 2131886456;
    public static int string7f1201c2 = 2131886530;
    public static int string7f1201fc = 2131886588;
    public static int string7f120143 = 2131886403;
    public static int string7f120179 = 2131886457;
    public static int string7f1201c3 = 2131886531;
    public static int string7f1201fd = 2131886589;
    public static int string7f120144 = 2131886404;
    /**
     * The second column jumps from 0x179 to 0x17e in this row.
     */
    public static int string7f12017e = 2131886462;
    public static int string7f1201c4 = 2131886532;
    public static int string7f1201fe = 2131886590;
    public static int string7f120145 = 2131886405;
    public static int string7f12017f = 2131886463;
    public static int string7f1201c5 = 2131886533;
    public static int string7f1201ff = 2131886591;

    /**
     * The second group starts at 0x104, below the first group's lowest value of 0x121. Its columns
     * interleave with the first group's ranges instead of following them, and each row now takes
     * five values instead of four.
     */
    public static int string7f120104 = 2131886340;
    public static int string7f120146 = 2131886406;
    public static int string7f120182 = 2131886466;
    public static int string7f1201c6 = 2131886534;
    public static int string7f120201 = 2131886593;
    public static int string7f120105 = 2131886341;
    public static int string7f120147 = 2131886407;
    public static int string7f120183 = 2131886467;
    public static int string7f1201c8 = 2131886536;
    public static int string7f120202 = 2131886594;
    public static int string7f120106 = 2131886342;
    public static int string7f120148 = 2131886408;
    public static int string7f120184 = 2131886468;
    public static int string7f1201c9 = 2131886537;
    public static int string7f120203 = 2131886595;
    public static int string7f120107 = 2131886343;
    public static int string7f120149 = 2131886409;
    public static int string7f120185 = 2131886469;
    public static int string7f1201ca = 2131886538;
    public static int string7f120204 = 2131886596;
    public static int string7f120108 = 2131886344;
    public static int string7f12014a = 2131886410;
    public static int string7f120186 = 2131886470;
    public static int string7f1201cc = 2131886540;
    public static int string7f120205 = 2131886597;
    public static int string7f120109 = 2131886345;
    public static int string7f12014b = 2131886411;
    public static int string7f120187 = 2131886471;
    public static int string7f1201cd = 2131886541;
    public static int string7f120206 = 2131886598;
    public static int string7f12010a = 2131886346;
    public static int string7f12014c = 2131886412;
    public static int string7f120188 = 2131886472;
    public static int string7f1201ce = 2131886542;
    public static int string7f120207 = 2131886599;
    public static int string7f12010b = 2131886347;
    public static int string7f12014d = 2131886413;
    public static int string7f120189 = 2131886473;
    public static int string7f1201cf = 2131886543;
    public static int string7f120208 = 2131886600;
    public static int string7f12010d = 2131886349;
    public static int string7f12014e = 2131886414;
    public static int string7f12018b = 2131886475;
    public static int string7f1201d0 = 2131886544;
    public static int string7f120209 = 2131886601;
    public static int string7f12010e = 2131886350;
    public static int string7f12014f = 2131886415;
    public static int string7f12018c = 2131886476;
    public static int string7f1201d2 = 2131886546;
    /**
     * The last column jumps from 0x209 to 0x20e, so an id between them must not be assumed.
     */
    public static int string7f12020e = 2131886606;
    public static int string7f12010f = 2131886351;
    public static int string7f120150 = 2131886416;
    public static int string7f12018d = 2131886477;
    public static int string7f1201d3 = 2131886547;
    public static int string7f12020f = 2131886607;
    public static int string7f120110 = 2131886352;
    public static int string7f120151 = 2131886417;
    public static int string7f12018e = 2131886478;
    public static int string7f1201d4 = 2131886548;
    public static int string7f120210 = 2131886608;
    public static int string7f120111 = 2131886353;
    public static int string7f120152 = 2131886418;
    public static int string7f12018f = 2131886479;
    public static int string7f1201d5 = 2131886549;
    public static int string7f120214 = 2131886612;
    public static int string7f120112 = 2131886354;
    public static int string7f120153 = 2131886419;
    public static int string7f120190 = 2131886480;
    public static int string7f1201d6 = 2131886550;
    public static int string7f120215 = 2131886613;
    public static int string7f120113 = 2131886355;
    public static int string7f120154 = 2131886420;
    public static int string7f120191 = 2131886481;
    public static int string7f1201d7 = 2131886551;
    public static int string7f120216 = 2131886614;
    public static int string7f120114 = 2131886356;
    public static int string7f120155 = 2131886421;
    public static int string7f120192 = 2131886482;
    public static int string7f1201d8 = 2131886552;
    public static int string7f120218 = 2131886616;
    public static int string7f120116 = 2131886358;
    public static int string7f120156 = 2131886422;
    public static int string7f120196 = 2131886486;
    public static int string7f1201da = 2131886554;
    public static int string7f12021a = 2131886618;
    public static int string7f120117 = 2131886359;
    public static int string7f120157 = 2131886423;
    /**
     * The third column steps by two here, from 0x196 to 0x198 and then to 0x19a, before jumping to
     * 0x1a0.
     */
    public static int string7f120198 = 2131886488;
    public static int string7f1201db = 2131886555;
    public static int string7f12021b = 2131886619;
    public static int string7f120118 = 2131886360;
    public static int string7f120158 = 2131886424;
    public static int string7f12019a = 2131886490;
    public static int string7f1201dc = 2131886556;
    public static int string7f12021c = 2131886620;
    public static int string7f120119 = 2131886361;
    public static int string7f120159 = 2131886425;
    public static int string7f1201a0 = 2131886496;
    public static int string7f1201dd = 2131886557;
    public static int string7f12021d = 2131886621;
    public static int string7f12011a = 2131886362;
    public static int string7f12015a = 2131886426;
    public static int string7f1201a1 = 2131886497;
    public static int string7f1201de = 2131886558;
    public static int string7f12021e = 2131886622;
    public static int string7f12011b = 2131886363;
    public static int string7f12015d = 2131886429;
    public static int string7f1201a2 = 2131886498;
    public static int string7f1201df = 2131886559;
    public static int string7f12021f = 2131886623;
    public static int string7f12011d = 2131886365;
    public static int string7f12015e = 2131886430;
    public static int string7f1201a3 = 2131886499;
    public static int string7f1201e0 = 2131886560;
    public static int string7f120220 = 2131886624;
    public static int string7f12011e = 2131886366;
    public static int string7f12015f = 2131886431;
    public static int string7f1201a5 = 2131886501;
    public static int string7f1201e1 = 2131886561;
    public static int string7f120221 = 2131886625;
    public static int string7f12011f = 2131886367;
    public static int string7f120160 = 2131886432;
    public static int string7f1201a6 = 2131886502;
    public static int string7f1201e2 = 2131886562;
    /**
     * The last column jumps from 0x221 to 0x232. Together with 0x233 below, it runs up to the
     * 0x234 value in the first row.
     */
    public static int string7f120232 = 2131886642;
    public static int string7f120120 = 2131886368;
    public static int string7f120161 = 2131886433;
    public static int string7f1201a7 = 2131886503;
    public static int string7f1201e3 = 2131886563;
    public static int string7f120233 = 2131886643;

}
