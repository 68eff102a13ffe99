package com.jaldeno.dictionary;

import java.util.Set;

/**
 * A set of voice providers; addItems takes several at once.
 */
interface ItemCollection {
	public boolean addItems(VoiceProvider... items);

	public Set<VoiceProvider> getItems(); 
}
