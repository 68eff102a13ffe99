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

    /**
     * Compares only the first character's code: "Apple" and "Avocado" tie, "B" minus "A" gives 1.
     * An empty label throws.
     */
    public int compareByFirstChar(LangEntry langoption, LangEntry langoption1)
    {
        return langoption.label.charAt(0) - langoption1.label.charAt(0);
    }

    public int compare(Object obj, Object obj1)
    {
        return compareByFirstChar((LangEntry)obj, (LangEntry)obj1);
    }
}
