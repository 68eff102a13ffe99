package com.jaldeno.dictionary;

/**
 * Orders entries by sortKey, that is category, then word, then note.
 */
final class EntryComparator implements java.util.Comparator
{
  public int compare (SortableEntry p_a, SortableEntry p_b)
  {
    return p_a.sortKey.compareTo(p_b.sortKey);
  }

  public int compare (Object p_a, Object p_b)
  {
    return compare((SortableEntry)p_a, (SortableEntry)p_b);
  }
}
