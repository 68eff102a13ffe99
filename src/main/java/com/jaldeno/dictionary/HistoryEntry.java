package com.jaldeno.dictionary;

/**
 * Immutable history item identified either by a dictionary entry index or by a term and
 * translation.
 */
public class HistoryEntry {

    final HistoryStore owner;

    /** The index of the entry. -1 for term based entries. */
    public final int entryIndex;

    /** The language code of the entry. */
    public final int languageCode;

    /** The sub-index of the entry. -1 if it isn't defined. */
    public final int subIndex;

    /** The term of the entry. Empty string if it isn't defined. */
    public final String term;

    /** The translation of the entry. Empty string if it isn't defined. */
    public final String translation;

    /**
     * Creates an instance of {@link HistoryEntry} with the specified entry
     * index and language code.
     */
    public HistoryEntry(HistoryStore owner, int entryIndex, int languageCode) {
        this.owner = owner;
        this.entryIndex = entryIndex;
        this.languageCode = languageCode;

        subIndex = -1;
        term = "";
        translation = "";
    }

    /**
     * Creates an instance of {@link HistoryEntry} with the specified term,
     * translation and language code.
     */
    public HistoryEntry(HistoryStore owner, String term, String translation, int languageCode) {
        this.owner = owner;
        entryIndex = -1;
        this.languageCode = languageCode;
        subIndex = -1;
        this.term = term;
        this.translation = translation;
    }

    /**
     * Creates an instance of {@link HistoryEntry} with the specified term,
     * translation, language code and subindex.
     */
    public HistoryEntry(HistoryStore owner, String term, String translation, int languageCode, int subIndex) {
        this.owner = owner;
        entryIndex = -1;
        this.languageCode = languageCode;
        this.subIndex = subIndex;
        this.term = term;
        this.translation = translation;
    }

}
