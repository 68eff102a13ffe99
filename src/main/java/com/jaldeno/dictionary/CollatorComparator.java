package com.jaldeno.dictionary;

import java.text.Collator;
import java.util.Comparator;

final class CollatorComparator
    implements Comparator
{

    CollatorComparator()
    {
    }

    /**
     * Sorts labels by locale rules; canonical decomposition makes accented forms compare equal to
     * their composed equivalents.
     */
    public int compareByCollator(LangEntry first, LangEntry second)
    {
        Collator collator = Collator.getInstance();
        collator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);
        return collator.compare(first.label, second.label);
    }

    /**
     * Throws ClassCastException for anything but LangEntry.
     */
    public int compare(Object first, Object second)
    {
        return compareByCollator((LangEntry)first, (LangEntry)second);
    }
}
