/*
 * Holds a single compile-time false flag, which javac inlines into the classes that read it.
 */
package com.jaldeno.ut.res;

/** Build flags. */
public final class BuildFlags {
    public static final boolean DEBUG = false;
}
