package com.jaldeno.dictionary;

/**
 * Joins the TTS and dictionary-info contracts for the card host.
 */
interface OnlineTranslator extends TranslatorBackend, DictionaryInfo {
}
