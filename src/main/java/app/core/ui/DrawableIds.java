package app.core.ui;

/**
 * Each value is the hex in the field's name, as in the other id classes. For example, 0x7f080000
 * is 2131230720, and adding 0xf1 (241) gives 2131230961. The fields are non-final statics, so they
 * are read at run time and cannot serve as case labels. The top bytes 0x7f08 are the same for
 * every field, and only the low 16 bits vary.
 */
public final class DrawableIds {

    /**
     * Each row takes one value from each of three ascending runs. The first column starts at 0xf1,
     * the second at 0x130 and the third at 0x164.
     */
    public static int drawable7f0800f1 = 2131230961;
    public static int drawable7f080130 = 2131231024;
    public static int drawable7f080164 = 2131231076;
    public static int drawable7f0800f2 = 2131230962;
    public static int drawable7f080131 = 2131231025;
    public static int drawable7f080165 = 2131231077;
    public static int drawable7f0800f3 = 2131230963;
    public static int drawable7f080132 = 2131231026;
    public static int drawable7f080166 = 2131231078;
    public static int drawable7f0800f4 = 2131230964;
    public static int drawable7f080133 = 2131231027;
    public static int drawable7f080167 = 2131231079;
    public static int drawable7f0800f5 = 2131230965;
    public static int drawable7f080134 = 2131231028;
    public static int drawable7f080168 = 2131231080;
    public static int drawable7f0800f6 = 2131230966;
    public static int drawable7f080135 = 2131231029;
    public static int drawable7f080169 = 2131231081;
    public static int drawable7f0800f7 = 2131230967;
    public static int drawable7f080136 = 2131231030;
    public static int drawable7f08016a = 2131231082;
    /**
     * The first column jumps from 0xf7 to 0x102, so neighbouring ids are not always one apart.
     */
    public static int drawable7f080102 = 2131230978;
    public static int drawable7f080137 = 2131231031;
    public static int drawable7f08016b = 2131231083;
    public static int drawable7f080103 = 2131230979;
    public static int drawable7f080138 = 2131231032;
    public static int drawable7f08016c = 2131231084;
    public static int drawable7f080104 = 2131230980;
    public static int drawable7f080139 = 2131231033;
    public static int drawable7f08016d = 2131231085;
    public static int drawable7f080105 = 2131230981;
    public static int drawable7f08013a = 2131231034;
    public static int drawable7f08016e = 2131231086;
    public static int drawable7f080106 = 2131230982;
    public static int drawable7f08013b = 2131231035;
    public static int drawable7f08016f = 2131231087;
    public static int drawable7f080107 = 2131230983;
    public static int drawable7f08013c = 2131231036;
    public static int drawable7f080170 = 2131231088;
    public static int drawable7f080108 = 2131230984;
    public static int drawable7f08013d = 2131231037;
    /**
     * The third column jumps from 0x170 to 0x19e, the largest value in the class. After this row,
     * each row holds only two values.
     */
    public static int drawable7f08019e = 2131231134;
    /**
     * The first column skips 0x109 between 0x108 and 0x10a.
     */
    public static int drawable7f08010a = 2131230986;
    public static int drawable7f08013e = 2131231038;
    public static int drawable7f08010b = 2131230987;
    public static int drawable7f08013f = 2131231039;
    public static int drawable7f08010c = 2131230988;
    public static int drawable7f080140 = 2131231040;
    public static int drawable7f08010d = 2131230989;
    public static int drawable7f080141 = 2131231041;
    public static int drawable7f08010e = 2131230990;
    public static int drawable7f080142 = 2131231042;
    public static int drawable7f08010f = 2131230991;
    public static int drawable7f080143 = 2131231043;
    public static int drawable7f080110 = 2131230992;
    public static int drawable7f080144 = 2131231044;
    public static int drawable7f080111 = 2131230993;
    public static int drawable7f080145 = 2131231045;
    public static int drawable7f080112 = 2131230994;
    public static int drawable7f080146 = 2131231046;
    public static int drawable7f080113 = 2131230995;
    public static int drawable7f080147 = 2131231047;
    public static int drawable7f080114 = 2131230996;
    public static int drawable7f080148 = 2131231048;
    public static int drawable7f080115 = 2131230997;
    public static int drawable7f080149 = 2131231049;

    /**
     * The second group begins at 0xcb, the smallest value in the class, and returns to three
     * values per row. Its second and third columns continue where the first group's columns
     * stopped, at 0x116 and 0x14a.
     */
    public static int drawable7f0800cb = 2131230923;
    public static int drawable7f080116 = 2131230998;
    public static int drawable7f08014a = 2131231050;
    public static int drawable7f0800cc = 2131230924;
    public static int drawable7f080117 = 2131230999;
    public static int drawable7f08014b = 2131231051;
    /**
     * The first column jumps from 0xcc to 0xd9.
     */
    public static int drawable7f0800d9 = 2131230937;
    public static int drawable7f080118 = 2131231000;
    public static int drawable7f08014c = 2131231052;
    public static int drawable7f0800da = 2131230938;
    public static int drawable7f080119 = 2131231001;
    public static int drawable7f08014d = 2131231053;
    public static int drawable7f0800db = 2131230939;
    public static int drawable7f08011a = 2131231002;
    public static int drawable7f08014e = 2131231054;
    public static int drawable7f0800dc = 2131230940;
    public static int drawable7f08011b = 2131231003;
    public static int drawable7f08014f = 2131231055;
    public static int drawable7f0800dd = 2131230941;
    public static int drawable7f08011c = 2131231004;
    public static int drawable7f080150 = 2131231056;
    public static int drawable7f0800de = 2131230942;
    public static int drawable7f08011d = 2131231005;
    public static int drawable7f080151 = 2131231057;
    public static int drawable7f0800df = 2131230943;
    public static int drawable7f08011e = 2131231006;
    public static int drawable7f080152 = 2131231058;
    public static int drawable7f0800e0 = 2131230944;
    public static int drawable7f08011f = 2131231007;
    public static int drawable7f080153 = 2131231059;
    public static int drawable7f0800e1 = 2131230945;
    public static int drawable7f080120 = 2131231008;
    public static int drawable7f080154 = 2131231060;
    public static int drawable7f0800e2 = 2131230946;
    public static int drawable7f080121 = 2131231009;
    public static int drawable7f080155 = 2131231061;
    public static int drawable7f0800e3 = 2131230947;
    public static int drawable7f080122 = 2131231010;
    public static int drawable7f080156 = 2131231062;
    public static int drawable7f0800e4 = 2131230948;
    public static int drawable7f080123 = 2131231011;
    public static int drawable7f080157 = 2131231063;
    public static int drawable7f0800e5 = 2131230949;
    public static int drawable7f080124 = 2131231012;
    public static int drawable7f080158 = 2131231064;
    public static int drawable7f0800e6 = 2131230950;
    public static int drawable7f080125 = 2131231013;
    public static int drawable7f080159 = 2131231065;
    public static int drawable7f0800e7 = 2131230951;
    public static int drawable7f080126 = 2131231014;
    public static int drawable7f08015a = 2131231066;
    public static int drawable7f0800e8 = 2131230952;
    public static int drawable7f080127 = 2131231015;
    public static int drawable7f08015b = 2131231067;
    public static int drawable7f0800e9 = 2131230953;
    public static int drawable7f080128 = 2131231016;
    public static int drawable7f08015c = 2131231068;
    public static int drawable7f0800ea = 2131230954;
    public static int drawable7f080129 = 2131231017;
    public static int drawable7f08015d = 2131231069;
    public static int drawable7f0800eb = 2131230955;
    public static int drawable7f08012a = 2131231018;
    public static int drawable7f08015e = 2131231070;
    public static int drawable7f0800ec = 2131230956;
    public static int drawable7f08012b = 2131231019;
    public static int drawable7f08015f = 2131231071;
    public static int drawable7f0800ed = 2131230957;
    public static int drawable7f08012c = 2131231020;
    public static int drawable7f080160 = 2131231072;
    public static int drawable7f0800ee = 2131230958;
    public static int drawable7f08012d = 2131231021;
    public static int drawable7f080161 = 2131231073;
    public static int drawable7f0800ef = 2131230959;
    public static int drawable7f08012e = 2131231022;
    public static int drawable7f080162 = 2131231074;
    /**
     * The first column ends at 0xf0, just below 0xf1 at the top of the class. The third column
     * ends at 0x163, just below 0x164 in the first row.
     */
    public static int drawable7f0800f0 = 2131230960;
    public static int drawable7f08012f = 2131231023;
    public static int drawable7f080163 = 2131231075;

}
