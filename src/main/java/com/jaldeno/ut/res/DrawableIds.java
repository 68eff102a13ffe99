/*
 * Twenty-seven int constants share the upper bits 0x7f02, and their low parts rise by one per
 * declaration from 0x0000 to 0x001a, so a field's position in the list gives its value.
 */
package com.jaldeno.ut.res;

/** Drawable ids class. */
public final class DrawableIds {
    /**
     * Because these are compile-time constants, javac copies their values into the classes that
     * use them, so a changed value only takes effect once those classes are recompiled too.
     */
    public static final int drawableIdA = 0x7f020000;
    public static final int drawableIdB = 0x7f020001;
    public static final int drawableIdC = 0x7f020002;
    public static final int drawableIdD = 0x7f020003;
    public static final int drawableIdE = 0x7f020004;
    public static final int drawableIdF = 0x7f020005;
    public static final int drawableIdG = 0x7f020006;
    public static final int drawableIdH = 0x7f020007;
    public static final int drawableIdI = 0x7f020008;
    public static final int drawableIdJ = 0x7f020009;
    public static final int drawableIdK = 0x7f02000a;
    public static final int drawableIdL = 0x7f02000b;
    public static final int drawableIdM = 0x7f02000c;
    public static final int drawableIdN = 0x7f02000d;
    public static final int drawableIdO = 0x7f02000e;
    public static final int drawableIdP = 0x7f02000f;
    public static final int drawableIdQ = 0x7f020010;
    public static final int drawableIdR = 0x7f020011;
    public static final int drawableIdS = 0x7f020012;
    public static final int drawableIdT = 0x7f020013;
    public static final int drawableIdU = 0x7f020014;
    public static final int drawableIdV = 0x7f020015;
    public static final int drawableIdW = 0x7f020016;
    public static final int drawableIdX = 0x7f020017;
    public static final int drawableIdY = 0x7f020018;
    public static final int drawableIdZ = 0x7f020019;
    /**
     * drawableIda differs from drawableIdA only by case, which Java treats as a separate name; it
     * continues the run at 0x001a = 26, one past drawableIdZ.
     */
    public static final int drawableIda = 0x7f02001a;
}
