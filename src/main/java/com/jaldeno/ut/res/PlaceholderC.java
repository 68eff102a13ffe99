package com.jaldeno.ut.res;

/** Empty placeholder class. */
public final class PlaceholderC {}
