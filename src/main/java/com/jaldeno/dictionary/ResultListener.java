/*
 * Callback for one provider's outcome: its result code and whether nothing was found.
 */
package com.jaldeno.dictionary;

public interface ResultListener {
    void onResult(TranslationProvider provider, int resultCode, boolean notFound);
}
