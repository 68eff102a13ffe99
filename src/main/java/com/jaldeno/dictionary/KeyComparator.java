package com.jaldeno.dictionary;

/**
 * Orders server entries by their key.
 */
final class KeyComparator implements java.util.Comparator
{
  public int compare (ServerEntry p_a, ServerEntry p_b)
  {
    return p_a.key.compareTo(p_b.key);
  }

  public int compare (Object p_a, Object p_b)
  {
    return compare((ServerEntry)p_a, (ServerEntry)p_b);
  }
}
