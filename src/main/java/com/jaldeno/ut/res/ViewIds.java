/*
 * Ninety-six int constants share the upper bits 0x7f09, and their low parts take each value from
 * 0x00 to 0x5f exactly once. Fields are declared by name, as the lowercase singles, then A with AA
 * to AR, then B to Z, then Aa to Az, and not by value, so finding a neighbouring or free value
 * means scanning the whole list.
 */
package com.jaldeno.ut.res;

/** Getting View ids class. */
public final class ViewIds {
    /**
     * Lowercase singles spread over the range: f, j, b, i, d sit between 0x07 and 0x0c, a, g, c, h
     * take 0x2c to 0x2f, and n, p, m, l take 0x50, 0x52, 0x53, 0x54.
     */
    public static final int viewIda = 0x7f09002c;
    public static final int viewIdb = 0x7f090009;
    public static final int viewIdc = 0x7f09002e;
    public static final int viewIdd = 0x7f09000c;
    public static final int viewIde = 0x7f09001d;
    public static final int viewIdf = 0x7f090007;
    public static final int viewIdg = 0x7f09002d;
    public static final int viewIdh = 0x7f09002f;
    public static final int viewIdi = 0x7f09000b;
    public static final int viewIdj = 0x7f090008;
    public static final int viewIdk = 0x7f09001c;
    public static final int viewIdl = 0x7f090054;
    public static final int viewIdm = 0x7f090053;
    public static final int viewIdn = 0x7f090050;
    public static final int viewIdo = 0x7f090034;
    public static final int viewIdp = 0x7f090052;
    public static final int viewIdq = 0x7f090033;
    public static final int viewIdr = 0x7f090048;
    public static final int viewIds = 0x7f09002a;
    public static final int viewIdt = 0x7f090038;
    public static final int viewIdu = 0x7f090031;
    public static final int viewIdv = 0x7f090015;
    public static final int viewIdw = 0x7f09004e;
    public static final int viewIdx = 0x7f090020;
    public static final int viewIdy = 0x7f090022;
    public static final int viewIdz = 0x7f090035;
    /**
     * viewIdA at 0x4a opens the A names; AA to AD take the even values 0x5c, 0x56, 0x58, 0x5a,
     * while AM, AN, AO, AR, AP are among the smallest at 0x05, 0x0f, 0x10, 0x11, 0x12.
     */
    public static final int viewIdA = 0x7f09004a;
    public static final int viewIdAA = 0x7f09005c;
    public static final int viewIdAB = 0x7f090056;
    public static final int viewIdAC = 0x7f090058;
    public static final int viewIdAD = 0x7f09005a;
    public static final int viewIdAE = 0x7f090025;
    public static final int viewIdAF = 0x7f09004b;
    public static final int viewIdAG = 0x7f090028;
    public static final int viewIdAH = 0x7f09001b;
    public static final int viewIdAI = 0x7f090018;
    public static final int viewIdAJ = 0x7f09003e;
    public static final int viewIdAK = 0x7f090013;
    public static final int viewIdAL = 0x7f090021;
    public static final int viewIdAM = 0x7f090005;
    public static final int viewIdAN = 0x7f09000f;
    public static final int viewIdAO = 0x7f090010;
    public static final int viewIdAP = 0x7f090012;
    public static final int viewIdAQ = 0x7f09001e;
    public static final int viewIdAR = 0x7f090011;
    public static final int viewIdB = 0x7f090046;
    public static final int viewIdC = 0x7f090042;
    public static final int viewIdD = 0x7f090049;
    public static final int viewIdE = 0x7f090047;
    public static final int viewIdF = 0x7f090044;
    public static final int viewIdG = 0x7f09003f;
    public static final int viewIdH = 0x7f090043;
    public static final int viewIdI = 0x7f090041;
    public static final int viewIdJ = 0x7f090003;
    public static final int viewIdK = 0x7f090027;
    public static final int viewIdL = 0x7f090019;
    public static final int viewIdM = 0x7f090026;
    /**
     * viewIdN = 0x7f090000 has the lowest low part, zero, and viewIdAu at 0x5f = 95 the highest,
     * which gives the 96 slots.
     */
    public static final int viewIdN = 0x7f090000;
    public static final int viewIdO = 0x7f090016;
    public static final int viewIdP = 0x7f090040;
    public static final int viewIdQ = 0x7f09001a;
    public static final int viewIdR = 0x7f090017;
    public static final int viewIdS = 0x7f090014;
    public static final int viewIdT = 0x7f09003d;
    public static final int viewIdU = 0x7f09000d;
    public static final int viewIdV = 0x7f09000e;
    public static final int viewIdW = 0x7f090030;
    public static final int viewIdX = 0x7f09002b;
    public static final int viewIdY = 0x7f090036;
    public static final int viewIdZ = 0x7f09001f;
    /**
     * Aa to Ad run consecutively from 0x39 to 0x3c; At to Az share 0x55 to 0x5f only with AA to
     * AD, and the two groups interleave there.
     */
    public static final int viewIdAa = 0x7f090039;
    public static final int viewIdAb = 0x7f09003a;
    public static final int viewIdAc = 0x7f09003b;
    public static final int viewIdAd = 0x7f09003c;
    public static final int viewIdAe = 0x7f09004c;
    public static final int viewIdAf = 0x7f09004d;
    public static final int viewIdAg = 0x7f09004f;
    public static final int viewIdAh = 0x7f090051;
    /**
     * viewIdAi and viewIdAj at 0x01 and 0x02 sit just above viewIdN, with viewIdJ at 0x03 and
     * viewIdAo at 0x04 next.
     */
    public static final int viewIdAi = 0x7f090001;
    public static final int viewIdAj = 0x7f090002;
    public static final int viewIdAk = 0x7f090024;
    public static final int viewIdAl = 0x7f090023;
    public static final int viewIdAm = 0x7f090032;
    public static final int viewIdAn = 0x7f090037;
    public static final int viewIdAo = 0x7f090004;
    public static final int viewIdAp = 0x7f090006;
    public static final int viewIdAq = 0x7f09000a;
    public static final int viewIdAr = 0x7f090029;
    public static final int viewIdAs = 0x7f090045;
    public static final int viewIdAt = 0x7f090059;
    public static final int viewIdAu = 0x7f09005f;
    public static final int viewIdAv = 0x7f090055;
    public static final int viewIdAw = 0x7f09005e;
    public static final int viewIdAx = 0x7f09005b;
    public static final int viewIdAy = 0x7f090057;
    public static final int viewIdAz = 0x7f09005d;
}
