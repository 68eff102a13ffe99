/*
 * Two int constants share the upper bits 0x7f07, with low parts 0 and 1.
 */
package com.jaldeno.ut.res;

/** Integer ids class */
public final class IntegerIds {
    public static final int integerIdA = 0x7f070000;
    public static final int integerIdB = 0x7f070001;
}
