package com.jaldeno.dictionary;

/**
 * Entry with a key built for sorting by EntryComparator.
 */
class SortableEntry {
  public SortableEntry(String word, String category, String note) {
    this.word = word; this.category = category; this.note = note;
    // sorts by category first, then by word and note
    sortKey = category + '@' + word + '@' + note + '@';
  }

  String word;
  String category;
  String note;
  String sortKey;
}
