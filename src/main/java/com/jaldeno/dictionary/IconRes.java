package com.jaldeno.dictionary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The TrueVoice list: one ListItemTV row per voice language of config.xml. The row icons stand
 * for two drawables: an installed voice (active) offers delete, a missing one (inactive) download.
 */
public class IconRes extends BaseAdapter {
	/**
	 * download and inactive share one drawable, as do installed, active and delete; changing one
	 * id alone splits a pair.
	 */
	public static final int download = R.drawable.download;
	public static final int inactive = R.drawable.download;
	public static final int installed = R.drawable.installed;
	public static final int active = R.drawable.installed;
	public static final int delete = R.drawable.installed;

	final Context context;
	final VoiceConfig config;

	public IconRes(Context context) {
		this.context = context;
		// config.xml is read from the assets once per adapter.
		this.config = VoiceConfig.load(context.getAssets());
	}

	public int getCount() {
		return config.getLanguageCount();
	}

	public Object getItem(int position) {
		return config.getLanguageAt(position);
	}

	public long getItemId(int position) {
		// Row ids are language ids, not positions.
		return config.getLanguageAt(position).langId;
	}

	/**
	 * No row starts selected.
	 */
	public int getSelectedIndex() {
		return -1;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final VoiceLanguage lang = config.getLanguageAt(position);
		// A new row is inflated on every call; convertView is not reused.
		final ListItemTV row = (ListItemTV) LayoutInflater.from(context).inflate(R.layout.list_item_tv, parent, false);
		// The label resource is looked up by the name of the language enum.
		final String label = context.getString(AppUtils.getResId(eLang.fromInt(lang.langId).toString()));
		row.setItem(new LangEntry(lang.langId, label, AppUtils.isAllDownloaded(context, lang)));
		return row;
	}
}
