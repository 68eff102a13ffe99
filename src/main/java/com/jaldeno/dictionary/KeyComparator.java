/*
 * Orders ServerEntry objects by calling compareTo on their key fields; arguments that are not
 * ServerEntry throw ClassCastException.
 */
package com.jaldeno.dictionary;

final class KeyComparator implements java.util.Comparator
{
  public int compare (ServerEntry a, ServerEntry b)
  {
    return a.key.compareTo(b.key);
  }

  public int compare (Object a, Object b)
  {
    return compare((ServerEntry)a, (ServerEntry)b);
  }
}
