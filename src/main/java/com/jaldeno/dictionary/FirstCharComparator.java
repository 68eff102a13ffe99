/*
 * Orders LangEntry objects by the first character of their labels alone.
 */
package com.jaldeno.dictionary;

import java.util.Comparator;

class FirstCharComparator
    implements Comparator
{

    final Settings settings;

    FirstCharComparator(Settings settings)
    {
        this.settings = settings;
    }

    public int compareByFirstChar(LangEntry first, LangEntry second)
    {
        // This is a char difference: 'B' minus 'A' gives 1, so B sorts later, and "Apple" equals
        // "Axe". An empty label throws.
        return first.label.charAt(0) - second.label.charAt(0);
    }

    public int compare(Object first, Object second)
    {
        return compareByFirstChar((LangEntry)first, (LangEntry)second);
    }
}
