/*
 * Fourteen int constants share the upper bits 0x7f03, and their low parts run from 0x0000 to
 * 0x000d in declaration order, so each name maps to its own value.
 */
package com.jaldeno.ut.res;

/** Getting arrays ids class. */
public final class ArrayIds {
    public static final int arrayIdA = 0x7f030000;
    public static final int arrayIdB = 0x7f030001;
    public static final int arrayIdC = 0x7f030002;
    public static final int arrayIdD = 0x7f030003;
    public static final int arrayIdE = 0x7f030004;
    public static final int arrayIdF = 0x7f030005;
    public static final int arrayIdG = 0x7f030006;
    public static final int arrayIdH = 0x7f030007;
    public static final int arrayIdI = 0x7f030008;
    public static final int arrayIdJ = 0x7f030009;
    public static final int arrayIdK = 0x7f03000a;
    public static final int arrayIdL = 0x7f03000b;
    public static final int arrayIdM = 0x7f03000c;
    /**
     * arrayIdN holds the highest low part, 0x000d, thirteen past arrayIdA.
     */
    public static final int arrayIdN = 0x7f03000d;
}
