/*
 * Pairs a .trans file name with the new lines one export will append to Sent.
 */
package com.jaldeno.dictionary;

import java.util.Vector;

public class PendingExport
{

    String name;
    Vector<String> lines;

    public PendingExport(String name, Vector<String> lines)
    {
        this.name = name;
        this.lines = lines;
    }
}
