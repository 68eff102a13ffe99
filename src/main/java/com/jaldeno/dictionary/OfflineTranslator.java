/*
 * Joins the translator backend and session contracts into one type, adding nothing.
 */
package com.jaldeno.dictionary;

interface OfflineTranslator extends TranslatorBackend, TranslatorSession {

}
