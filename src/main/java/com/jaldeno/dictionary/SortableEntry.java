package com.jaldeno.dictionary;

/**
 * Entry with a key built for sorting by EntryComparator.
 */
class SortableEntry {
  public SortableEntry(String p_word, String p_category, String p_note) {
    word = p_word; category = p_category; note = p_note;
    // sorts by category first, then by word and note
    sortKey = category + '@' + word + '@' + note + '@';
  }

  String word;
  String category;
  String note;
  String sortKey;
}
