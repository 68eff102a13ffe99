/*
 * Eight int constants share the upper bits 0x7f06, and their low parts take each value from 0x0000
 * to 0x0007 once, though not in declaration order.
 */
package com.jaldeno.ut.res;

/** Color ids class. */
public final class ColorIds {
    public static final int colorIdA = 0x7f060001;
    public static final int colorIdB = 0x7f060002;
    /**
     * colorIdC, not colorIdA, holds the lowest value, 0x7f060000.
     */
    public static final int colorIdC = 0x7f060000;
    public static final int colorIdD = 0x7f060007;
    public static final int colorIdE = 0x7f060006;
    public static final int colorIdF = 0x7f060004;
    public static final int colorIdG = 0x7f060005;
    public static final int colorIdH = 0x7f060003;
}
