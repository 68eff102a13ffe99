/*
 * Twenty int constants share the upper bits 0x7f05, and their low parts cover 0x0000 to 0x0013
 * once each, listed by name rather than by value.
 */
package com.jaldeno.ut.res;

/**  Dimension ids class. */
public final class DimenIds {
    /**
     * In each triple from A to O the third field holds the smallest value: A, B, C are 0x0001,
     * 0x0002, 0x0000, and D, E, F are 0x0007, 0x0008, 0x0006.
     */
    public static final int dimenIdA = 0x7f050001;
    public static final int dimenIdB = 0x7f050002;
    public static final int dimenIdC = 0x7f050000;
    public static final int dimenIdD = 0x7f050007;
    public static final int dimenIdE = 0x7f050008;
    public static final int dimenIdF = 0x7f050006;
    public static final int dimenIdG = 0x7f05000d;
    public static final int dimenIdH = 0x7f05000e;
    public static final int dimenIdI = 0x7f05000c;
    public static final int dimenIdJ = 0x7f05000a;
    public static final int dimenIdK = 0x7f05000b;
    public static final int dimenIdL = 0x7f050009;
    public static final int dimenIdM = 0x7f050004;
    public static final int dimenIdN = 0x7f050005;
    public static final int dimenIdO = 0x7f050003;
    /**
     * dimenIdP carries the top low part, 0x0013 = 19, which with zero included gives the twenty
     * distinct values.
     */
    public static final int dimenIdP = 0x7f050013;
    public static final int dimenIdQ = 0x7f05000f;
    public static final int dimenIdR = 0x7f050012;
    public static final int dimenIdS = 0x7f050011;
    public static final int dimenIdT = 0x7f050010;
}
