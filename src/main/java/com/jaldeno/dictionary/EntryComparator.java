/*
 * Orders SortableEntry objects by String.compareTo on their sortKey; the Object overload casts, so
 * other types throw ClassCastException.
 */
package com.jaldeno.dictionary;

final class EntryComparator implements java.util.Comparator
{
  public int compare (SortableEntry first, SortableEntry second)
  {
    return first.sortKey.compareTo(second.sortKey);
  }

  public int compare (Object first, Object second)
  {
    return compare((SortableEntry)first, (SortableEntry)second);
  }
}
