package com.jaldeno.dictionary;

import java.util.Set;

/**
 * A set of translation providers; addItems takes several at once.
 */
interface ItemCollection {
	public boolean addItems(TranslationProvider... items);

	public Set<TranslationProvider> getItems(); 
}
