/*
 * Four int constants share the upper bits 0x7f08, with low parts 0 to 3 in declaration order.
 */
package com.jaldeno.ut.res;

/** Style ids class */
public final class StyleIds {
    public static final int styleIdA = 0x7f080000;
    public static final int styleIdB = 0x7f080001;
    public static final int styleIdC = 0x7f080002;
    public static final int styleIdD = 0x7f080003;
}
