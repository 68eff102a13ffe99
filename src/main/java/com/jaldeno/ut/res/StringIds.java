/*
 * Maps 266 names to int constants that all share the upper 16 bits 0x7f04, and the low 16 bits
 * take each value from 0x0000 to 0x0109 exactly once. Fields are grouped by name: the lowercase
 * singles come first, then A with its two-letter names, then B, C and D with theirs, then E, and
 * last the remaining single capitals. Values jump between distant ranges, so neighbours in the
 * file are seldom neighbours in value. Because the values are distinct compile-time constants, any
 * of them can appear together as case labels in one switch without a duplicate-label error.
 */
package com.jaldeno.ut.res;

/** String ids class */
public final class StringIds {
    /**
     * Most lowercase singles fall into three runs: c, e, h, n, p, q, r, t, v, y take 0x025 to
     * 0x02e in order; a, b, f, i, j, k, s, w, x take 0x066 to 0x06e; and d, g, l, m, u take 0x0c3
     * to 0x0c7.
     */
    public static final int stringIda = 0x7f040066;
    public static final int stringIdb = 0x7f040067;
    public static final int stringIdc = 0x7f040025;
    public static final int stringIdd = 0x7f0400c3;
    public static final int stringIde = 0x7f040026;
    public static final int stringIdf = 0x7f040068;
    public static final int stringIdg = 0x7f0400c4;
    public static final int stringIdh = 0x7f040027;
    public static final int stringIdi = 0x7f040069;
    public static final int stringIdj = 0x7f04006a;
    public static final int stringIdk = 0x7f04006b;
    public static final int stringIdl = 0x7f0400c5;
    public static final int stringIdm = 0x7f0400c6;
    public static final int stringIdn = 0x7f040028;
    /**
     * stringIdo at 0x0c0 and stringIdz at 0x0da are the only lowercase singles outside those three
     * runs.
     */
    public static final int stringIdo = 0x7f0400c0;
    public static final int stringIdp = 0x7f040029;
    public static final int stringIdq = 0x7f04002a;
    public static final int stringIdr = 0x7f04002b;
    public static final int stringIds = 0x7f04006c;
    public static final int stringIdt = 0x7f04002c;
    public static final int stringIdu = 0x7f0400c7;
    public static final int stringIdv = 0x7f04002d;
    public static final int stringIdw = 0x7f04006d;
    public static final int stringIdx = 0x7f04006e;
    public static final int stringIdy = 0x7f04002e;
    public static final int stringIdz = 0x7f0400da;
    /**
     * stringIdA has low part 0x00a = 10, below every AA to Az value; the lowest of those is
     * stringIdAc at 0x02f.
     */
    public static final int stringIdA = 0x7f04000a;
    /**
     * Among AA to AZ, B, F, G, J, K, L, U take 0x039 to 0x03f in order; A, C, E, H, I, M, N, O, P,
     * S, X, Y, Z climb from 0x07b to 0x087; and D, Q, R, T, V, W lie between 0x0bb and 0x0de.
     */
    public static final int stringIdAA = 0x7f04007b;
    public static final int stringIdAB = 0x7f040039;
    public static final int stringIdAC = 0x7f04007c;
    public static final int stringIdAD = 0x7f0400de;
    public static final int stringIdAE = 0x7f04007d;
    public static final int stringIdAF = 0x7f04003a;
    public static final int stringIdAG = 0x7f04003b;
    public static final int stringIdAH = 0x7f04007e;
    public static final int stringIdAI = 0x7f04007f;
    public static final int stringIdAJ = 0x7f04003c;
    public static final int stringIdAK = 0x7f04003d;
    public static final int stringIdAL = 0x7f04003e;
    public static final int stringIdAM = 0x7f040080;
    public static final int stringIdAN = 0x7f040081;
    public static final int stringIdAO = 0x7f040082;
    public static final int stringIdAP = 0x7f040083;
    public static final int stringIdAQ = 0x7f0400d7;
    public static final int stringIdAR = 0x7f0400bb;
    public static final int stringIdAS = 0x7f040084;
    public static final int stringIdAT = 0x7f0400bc;
    public static final int stringIdAU = 0x7f04003f;
    public static final int stringIdAV = 0x7f0400ca;
    public static final int stringIdAW = 0x7f0400cb;
    public static final int stringIdAX = 0x7f040085;
    public static final int stringIdAY = 0x7f040086;
    public static final int stringIdAZ = 0x7f040087;
    /**
     * Aa to Az split between two ascending runs, 0x02f to 0x038 for c, f, h, j, l, p, s, t, u, z
     * and 0x06f to 0x07a for b, e, g, i, k, m, n, q, r, v, w, y, while a, d, o, x sit higher at
     * 0x0c8, 0x0c9, 0x0ba, 0x0df.
     */
    public static final int stringIdAa = 0x7f0400c8;
    public static final int stringIdAb = 0x7f04006f;
    public static final int stringIdAc = 0x7f04002f;
    public static final int stringIdAd = 0x7f0400c9;
    public static final int stringIdAe = 0x7f040070;
    public static final int stringIdAf = 0x7f040030;
    public static final int stringIdAg = 0x7f040071;
    public static final int stringIdAh = 0x7f040031;
    public static final int stringIdAi = 0x7f040072;
    public static final int stringIdAj = 0x7f040032;
    public static final int stringIdAk = 0x7f040073;
    public static final int stringIdAl = 0x7f040033;
    public static final int stringIdAm = 0x7f040074;
    public static final int stringIdAn = 0x7f040075;
    public static final int stringIdAo = 0x7f0400ba;
    public static final int stringIdAp = 0x7f040034;
    public static final int stringIdAq = 0x7f040076;
    public static final int stringIdAr = 0x7f040077;
    public static final int stringIdAs = 0x7f040035;
    public static final int stringIdAt = 0x7f040036;
    public static final int stringIdAu = 0x7f040037;
    public static final int stringIdAv = 0x7f040078;
    public static final int stringIdAw = 0x7f040079;
    public static final int stringIdAx = 0x7f0400df;
    /**
     * stringIdAy at 0x07a is one below stringIdAA at 0x07b, so the upper A values form one
     * unbroken stretch from 0x06f to 0x087.
     */
    public static final int stringIdAy = 0x7f04007a;
    public static final int stringIdAz = 0x7f040038;
    /**
     * stringIdB, stringIdC and stringIdD are consecutive at 0x017, 0x018, 0x019, a run that
     * stringIdDN (0x01a) and stringIdG (0x01b) carry on.
     */
    public static final int stringIdB = 0x7f040017;
    /**
     * BA to BZ split into 0x046 to 0x04c for C, I, L, O, P, S, W and 0x094 to 0x0a2 for A, E, F,
     * G, J, K, M, N, Q, R, T, U, V, Y, Z, with B, D, H at 0x0d1 to 0x0d3 and X at 0x0be.
     */
    public static final int stringIdBA = 0x7f040094;
    public static final int stringIdBB = 0x7f0400d1;
    public static final int stringIdBC = 0x7f040046;
    public static final int stringIdBD = 0x7f0400d2;
    public static final int stringIdBE = 0x7f040095;
    public static final int stringIdBF = 0x7f040096;
    public static final int stringIdBG = 0x7f040097;
    public static final int stringIdBH = 0x7f0400d3;
    public static final int stringIdBI = 0x7f040047;
    public static final int stringIdBJ = 0x7f040098;
    public static final int stringIdBK = 0x7f040099;
    public static final int stringIdBL = 0x7f040048;
    public static final int stringIdBM = 0x7f04009a;
    public static final int stringIdBN = 0x7f04009b;
    public static final int stringIdBO = 0x7f040049;
    public static final int stringIdBP = 0x7f04004a;
    public static final int stringIdBQ = 0x7f04009c;
    public static final int stringIdBR = 0x7f04009d;
    public static final int stringIdBS = 0x7f04004b;
    public static final int stringIdBT = 0x7f04009e;
    public static final int stringIdBU = 0x7f04009f;
    public static final int stringIdBV = 0x7f0400a0;
    public static final int stringIdBW = 0x7f04004c;
    public static final int stringIdBX = 0x7f0400be;
    public static final int stringIdBY = 0x7f0400a1;
    public static final int stringIdBZ = 0x7f0400a2;
    /**
     * Ba to Bz take 0x040 to 0x045 for b, h, j, l, p, s and 0x088 to 0x093 for the next twelve,
     * where Bo is 0x092 after Bw and Bx at 0x090, 0x091; c, d, e, v, y fill 0x0cc to 0x0d0.
     */
    public static final int stringIdBa = 0x7f0400d8;
    /**
     * stringIdBb at 0x040 follows stringIdAU at 0x03f, and stringIdBs at 0x045 precedes stringIdBC
     * at 0x046, so 0x039 to 0x04c runs unbroken across the AA, Ba and BA names.
     */
    public static final int stringIdBb = 0x7f040040;
    public static final int stringIdBc = 0x7f0400cc;
    public static final int stringIdBd = 0x7f0400cd;
    public static final int stringIdBe = 0x7f0400ce;
    public static final int stringIdBf = 0x7f0400d9;
    public static final int stringIdBg = 0x7f040088;
    public static final int stringIdBh = 0x7f040041;
    public static final int stringIdBi = 0x7f040089;
    public static final int stringIdBj = 0x7f040042;
    public static final int stringIdBk = 0x7f04008a;
    public static final int stringIdBl = 0x7f040043;
    public static final int stringIdBm = 0x7f0400bd;
    public static final int stringIdBn = 0x7f04008b;
    public static final int stringIdBo = 0x7f040092;
    public static final int stringIdBp = 0x7f040044;
    public static final int stringIdBq = 0x7f04008c;
    public static final int stringIdBr = 0x7f04008d;
    public static final int stringIdBs = 0x7f040045;
    public static final int stringIdBt = 0x7f04008e;
    public static final int stringIdBu = 0x7f04008f;
    public static final int stringIdBv = 0x7f0400cf;
    public static final int stringIdBw = 0x7f040090;
    public static final int stringIdBx = 0x7f040091;
    public static final int stringIdBy = 0x7f0400d0;
    public static final int stringIdBz = 0x7f040093;
    public static final int stringIdC = 0x7f040018;
    /**
     * CA to CZ split into 0x059 to 0x05e for D, G, H, I, K, R and 0x0ae to 0x0b9 for A, B, C, E,
     * J, L, M, O, Q, S, T, V; F and P take 0x0d5 and 0x0d6, U and N take 0x0dc and 0x0dd, and Y,
     * Z, W, X take 0x0eb, 0x0ec, 0x0f0, 0x0f1.
     */
    public static final int stringIdCA = 0x7f0400ae;
    public static final int stringIdCB = 0x7f0400af;
    public static final int stringIdCC = 0x7f0400b0;
    public static final int stringIdCD = 0x7f040059;
    public static final int stringIdCE = 0x7f0400b1;
    public static final int stringIdCF = 0x7f0400d5;
    public static final int stringIdCG = 0x7f04005a;
    public static final int stringIdCH = 0x7f04005b;
    public static final int stringIdCI = 0x7f04005c;
    public static final int stringIdCJ = 0x7f0400b2;
    public static final int stringIdCK = 0x7f04005d;
    public static final int stringIdCL = 0x7f0400b3;
    public static final int stringIdCM = 0x7f0400b4;
    public static final int stringIdCN = 0x7f0400dd;
    public static final int stringIdCO = 0x7f0400b5;
    public static final int stringIdCP = 0x7f0400d6;
    public static final int stringIdCQ = 0x7f0400b6;
    public static final int stringIdCR = 0x7f04005e;
    public static final int stringIdCS = 0x7f0400b7;
    public static final int stringIdCT = 0x7f0400b8;
    public static final int stringIdCU = 0x7f0400dc;
    public static final int stringIdCV = 0x7f0400b9;
    public static final int stringIdCW = 0x7f0400f0;
    public static final int stringIdCX = 0x7f0400f1;
    public static final int stringIdCY = 0x7f0400eb;
    public static final int stringIdCZ = 0x7f0400ec;
    /**
     * Ca to Cz cover 0x04d to 0x058 for c, d, i, j, m, o, q, r, t, u, v, y and 0x0a3 to 0x0ad for
     * a, b, e, f, g, k, l, n, p, w, x, while h, z, s take 0x0bf, 0x0c1, 0x0d4.
     */
    public static final int stringIdCa = 0x7f0400a3;
    public static final int stringIdCb = 0x7f0400a4;
    public static final int stringIdCc = 0x7f04004d;
    public static final int stringIdCd = 0x7f04004e;
    public static final int stringIdCe = 0x7f0400a5;
    public static final int stringIdCf = 0x7f0400a6;
    public static final int stringIdCg = 0x7f0400a7;
    public static final int stringIdCh = 0x7f0400bf;
    public static final int stringIdCi = 0x7f04004f;
    public static final int stringIdCj = 0x7f040050;
    public static final int stringIdCk = 0x7f0400a8;
    public static final int stringIdCl = 0x7f0400a9;
    public static final int stringIdCm = 0x7f040051;
    public static final int stringIdCn = 0x7f0400aa;
    public static final int stringIdCo = 0x7f040052;
    public static final int stringIdCp = 0x7f0400ab;
    public static final int stringIdCq = 0x7f040053;
    public static final int stringIdCr = 0x7f040054;
    public static final int stringIdCs = 0x7f0400d4;
    public static final int stringIdCt = 0x7f040055;
    public static final int stringIdCu = 0x7f040056;
    public static final int stringIdCv = 0x7f040057;
    public static final int stringIdCw = 0x7f0400ac;
    public static final int stringIdCx = 0x7f0400ad;
    /**
     * stringIdCy at 0x058 is followed in value by stringIdCD at 0x059, and stringIdCR at 0x05e by
     * stringIdI at 0x05f, joining the Ca, CA and single-capital runs.
     */
    public static final int stringIdCy = 0x7f040058;
    public static final int stringIdCz = 0x7f0400c1;
    public static final int stringIdD = 0x7f040019;
    /**
     * DA to DZ draw only from the two ends of the range: eleven are at or below 0x01a and fifteen
     * at or above 0x0e1, and these include stringIdDI at 0x000 and stringIdDO at 0x109, the
     * smallest and largest values here.
     */
    public static final int stringIdDA = 0x7f040009;
    public static final int stringIdDB = 0x7f0400f8;
    public static final int stringIdDC = 0x7f040007;
    public static final int stringIdDD = 0x7f040010;
    public static final int stringIdDE = 0x7f040011;
    public static final int stringIdDF = 0x7f0400ff;
    public static final int stringIdDG = 0x7f0400fc;
    public static final int stringIdDH = 0x7f0400f5;
    public static final int stringIdDI = 0x7f040000;
    public static final int stringIdDJ = 0x7f0400ef;
    public static final int stringIdDK = 0x7f04000d;
    public static final int stringIdDL = 0x7f0400e9;
    public static final int stringIdDM = 0x7f0400e5;
    public static final int stringIdDN = 0x7f04001a;
    /**
     * 0x109 = 265, so with zero included the 266 fields fill every low value up to this one with
     * none left over.
     */
    public static final int stringIdDO = 0x7f040109;
    public static final int stringIdDP = 0x7f0400f7;
    public static final int stringIdDQ = 0x7f040108;
    public static final int stringIdDR = 0x7f0400e8;
    public static final int stringIdDS = 0x7f040004;
    public static final int stringIdDT = 0x7f040013;
    public static final int stringIdDU = 0x7f04000e;
    public static final int stringIdDV = 0x7f040008;
    public static final int stringIdDW = 0x7f0400e1;
    public static final int stringIdDX = 0x7f0400fd;
    public static final int stringIdDY = 0x7f040103;
    public static final int stringIdDZ = 0x7f040102;
    /**
     * Da to Dz follow the same split, with ten values at or below 0x016 and sixteen from 0x0e3 up;
     * s, t, u descend 0x106, 0x105, 0x104 as their names ascend.
     */
    public static final int stringIdDa = 0x7f0400fa;
    public static final int stringIdDb = 0x7f0400e3;
    public static final int stringIdDc = 0x7f0400fe;
    public static final int stringIdDd = 0x7f040016;
    public static final int stringIdDe = 0x7f0400fb;
    public static final int stringIdDf = 0x7f0400f4;
    public static final int stringIdDg = 0x7f040014;
    public static final int stringIdDh = 0x7f040015;
    public static final int stringIdDi = 0x7f04000f;
    public static final int stringIdDj = 0x7f040107;
    public static final int stringIdDk = 0x7f04000c;
    public static final int stringIdDl = 0x7f040100;
    public static final int stringIdDm = 0x7f040005;
    public static final int stringIdDn = 0x7f040006;
    public static final int stringIdDo = 0x7f0400ea;
    public static final int stringIdDp = 0x7f040003;
    public static final int stringIdDq = 0x7f0400f3;
    public static final int stringIdDr = 0x7f0400e4;
    public static final int stringIdDs = 0x7f040106;
    public static final int stringIdDt = 0x7f040105;
    public static final int stringIdDu = 0x7f040104;
    public static final int stringIdDv = 0x7f04000b;
    public static final int stringIdDw = 0x7f0400f2;
    public static final int stringIdDx = 0x7f0400f9;
    public static final int stringIdDy = 0x7f040012;
    public static final int stringIdDz = 0x7f0400e7;
    /**
     * stringIdE and Ea to Ed lie between 0x0e2 and 0x101, while Ee and Ef take 0x002 and 0x001,
     * leaving stringIdDI as the only field below them.
     */
    public static final int stringIdE = 0x7f0400ee;
    public static final int stringIdEa = 0x7f040101;
    public static final int stringIdEb = 0x7f0400f6;
    public static final int stringIdEc = 0x7f0400e6;
    public static final int stringIdEd = 0x7f0400e2;
    public static final int stringIdEe = 0x7f040002;
    public static final int stringIdEf = 0x7f040001;
    /**
     * Single capitals F to Z mostly fill two runs, G, H, K, M, N, P, U, W, X, Z at 0x01b to 0x024
     * and I, J, O, Q, S, V, Y at 0x05f to 0x065, while F, L, R and T sit at 0x0ed, 0x0db, 0x0e0
     * and 0x0c2.
     */
    public static final int stringIdF = 0x7f0400ed;
    public static final int stringIdG = 0x7f04001b;
    public static final int stringIdH = 0x7f04001c;
    public static final int stringIdI = 0x7f04005f;
    public static final int stringIdJ = 0x7f040060;
    public static final int stringIdK = 0x7f04001d;
    public static final int stringIdL = 0x7f0400db;
    public static final int stringIdM = 0x7f04001e;
    public static final int stringIdN = 0x7f04001f;
    public static final int stringIdO = 0x7f040061;
    public static final int stringIdP = 0x7f040020;
    public static final int stringIdQ = 0x7f040062;
    public static final int stringIdR = 0x7f0400e0;
    public static final int stringIdS = 0x7f040063;
    public static final int stringIdT = 0x7f0400c2;
    public static final int stringIdU = 0x7f040021;
    public static final int stringIdV = 0x7f040064;
    public static final int stringIdW = 0x7f040022;
    public static final int stringIdX = 0x7f040023;
    public static final int stringIdY = 0x7f040065;
    /**
     * stringIdZ at 0x024 is followed in value by stringIdc at 0x025, which links the capital run
     * to the lowercase one.
     */
    public static final int stringIdZ = 0x7f040024;
}
