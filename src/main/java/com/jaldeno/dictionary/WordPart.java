package com.jaldeno.dictionary;

/**
 * One part of an online translation; dictId is -1 when the part is not in the dictionary.
 */
class WordPart {
  final String word;
  final int dictId;
  final boolean found;
  /**
   * True when the word belongs to the source language, false for the target side.
   */
  final boolean inSourceLang;

  WordPart(String word, int dictId, boolean found, boolean inSourceLang) {
    this.word = word;
    this.dictId = dictId;
    this.found = found;
    this.inSourceLang = inSourceLang;
  }
}
