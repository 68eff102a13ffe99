package com.jaldeno.dictionary;

/**
 * Joins the translator and language-pair contracts for the online translators.
 */
interface OnlineTranslator extends TranslatorBackend, DictionaryInfo {
}
