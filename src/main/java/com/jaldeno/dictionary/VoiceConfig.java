/*
 * Loads the voice language list from the asset config.xml and caches it in a static instance, so
 * later load calls return that same object whatever AssetManager is passed. Each <lang> element
 * anywhere under the root becomes a VoiceLanguage keyed by its langId in a SparseArray. The
 * accessors read that array either by position or by id.
 */
package com.jaldeno.dictionary;

import android.content.res.AssetManager;
import android.util.Log;
import android.util.SparseArray;

import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class VoiceConfig {
	private final SparseArray<VoiceLanguage> languages;

	private static VoiceConfig instance;

	public VoiceConfig(SparseArray<VoiceLanguage> languages) {
		this.languages = languages;
	}

	/**
	 * Returns null when the file is missing or any element fails to parse. Nothing is cached in
	 * that case, so the next call reads the file again.
	 */
	public static VoiceConfig load(AssetManager assets) {
		if (instance != null) {
			return instance;
		}

		try (final InputStream configInputStream = assets.open("config.xml")) {
			final Document configDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(configInputStream);
			final Element docElement = configDoc.getDocumentElement();
			final NodeList langNodes = docElement.getElementsByTagName("lang");
			SparseArray<VoiceLanguage> langs = new SparseArray<VoiceLanguage>();
			for (int i = 0; langNodes.getLength() != i; i++) {
				VoiceLanguage lang = new VoiceLanguage(langNodes.item(i));
				// A repeated langId replaces the earlier entry.
				langs.put(lang.langId, lang);
			}

			instance = new VoiceConfig(langs);
			return instance;
		} catch (FileNotFoundException e) {
			Log.i("UT", "No voice config found");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public int getLanguageCount() {
		return languages.size();
	}

	public VoiceLanguage getLanguageAt(int index) {
		// SparseArray keeps its keys sorted, so index order follows ascending langId, not document
		// order.
		return languages.valueAt(index);
	}

	public VoiceLanguage getLanguage(Integer langId) {
		// Returns null for an unknown id; the Integer is unboxed, so passing null throws
		// NullPointerException.
		return languages.get(langId);
	}
}
