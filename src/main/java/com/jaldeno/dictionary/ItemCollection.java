package com.jaldeno.dictionary;

import java.util.Set;

/**
 * A set of voice providers; addItems takes several at once.
 */
interface ItemCollection {
	public boolean addItems(VoiceProvider... item);

	public Set<VoiceProvider> getItems(); 
}
