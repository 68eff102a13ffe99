// Stand-in for the native dictionary engine (a Robolectric shadow of Dictionary); see the class comment.
package com.jaldeno.dictionary;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stands for the native dictionary engine (the libraries locale, amr, tts, dbplus and ut-jni that
 * Dictionary loads): its 21 native methods in plain Java over the tab-separated data/dict.tsv,
 * read through Dictionary.getData() as the engine reads its data. The file holds two "#lang" lines
 * (id, short name, rtl, code page, voiced, speakable) for sides A and B, then rows: word A, POS tag, word B,
 * optional transcription of word A, optional gender code of word B.
 */
@Implements(Dictionary.class)
public class ShadowDictionary {
	/** POS tags; getPOF(i) is TAGS[i] and POSElement.m_POFS is 1 + the index. */
	private static final String[] TAGS = {"A", "ABBR", "ADV", "ART", "AUX", "CONJ", "ID", "INTRJ", "N", "NPR", "NUM", "PART", "PHR", "PREF", "PREP", "PRON", "SUFF", "V"};

	private static final Comparator<String> ORDER = String.CASE_INSENSITIVE_ORDER.thenComparing(Comparator.naturalOrder());

	@RealObject
	private Dictionary dictionary;

	private String[][] langs;
	private List<String[]> rows;
	private List<List<String>> words;
	/** Data side (0 = A, 1 = B) of the source language. */
	private int source;

	@Implementation
	protected boolean init(String DBPath, String DataPath, String KeysPath, int s1, int s2, String soundExtention) {
		if (!read(DataPath))
			return false;
		for (String[] lang : this.langs)
			if (this.dictionary.getData(KeysPath + String.format("/%02X.key", Integer.parseInt(lang[0]))) == null)
				return false;
		return pair(s1, s2);
	}

	/** Reads the data file: the #lang lines, the rows and the sorted word list of each side. */
	private boolean read(String DataPath) {
		byte[] data = this.dictionary.getData(DataPath + "/dict.tsv");
		if (data == null)
			return false;
		this.langs = new String[2][];
		this.rows = new ArrayList<String[]>();
		for (String line : new String(data, StandardCharsets.UTF_8).split("\n")) {
			String[] f = Arrays.copyOf(line.split("\t"), 5);
			if (f[0].equals("#lang"))
				this.langs[this.langs[0] == null ? 0 : 1] = Arrays.copyOfRange(line.split("\t"), 1, 7);
			else if (f[2] != null)
				this.rows.add(f);
		}
		this.words = new ArrayList<List<String>>();
		for (int side = 0; side < 2; side++) {
			TreeSet<String> set = new TreeSet<String>(ORDER);
			for (String[] row : this.rows)
				set.add(row[side * 2]);
			this.words.add(new ArrayList<String>(set));
		}
		return true;
	}

	/** The language table, there before init as the engine's own is (GetLngId comes first on dedicated devices). */
	private String[][] langs() {
		if (this.langs == null)
			read(Settings.getDataDirectory(Main.getAppContext()));
		return this.langs;
	}

	@Implementation
	protected void release() {
		this.rows = null;
		this.words = null;
	}

	/** Sets the direction when (s1, s2) is the data's pair in either order. */
	private boolean pair(int s1, int s2) {
		for (int side = 0; side < 2; side++)
			if (id(side) == s1 && id(1 - side) == s2) {
				this.source = side;
				return true;
			}
		return false;
	}

	private int id(int side) {
		return Integer.parseInt(langs()[side][0]);
	}

	private int side(boolean front) {
		return front ? 1 - this.source : this.source;
	}

	/** The #lang line of a language id, or null. */
	private String[] lang(int id) {
		for (int side = 0; side < 2; side++)
			if (id(side) == id)
				return langs()[side];
		return null;
	}

	@Implementation
	protected void setDict(int s1, int s2) {
		pair(s1, s2);
	}

	@Implementation
	protected int NgetLanguageCode(boolean front) {
		return id(side(front));
	}

	@Implementation
	protected int NgetCodePage(boolean front) {
		return Integer.parseInt(this.langs[side(front)][3]);
	}

	@Implementation
	protected boolean NisRTL(int l) {
		return lang(l) != null && lang(l)[2].equals("1");
	}

	@Implementation
	protected String GetShortLngName(int l) {
		return lang(l) == null ? "" : lang(l)[1];
	}

	@Implementation
	protected short GetLngId(String l) {
		for (String[] lang : langs())
			if (lang[1].equalsIgnoreCase(l))
				return Short.parseShort(lang[0]);
		return 0;
	}

	@Implementation
	protected long getCount(boolean Front) {
		return this.words.get(side(Front)).size();
	}

	@Implementation
	protected String getEntry(int Index, boolean Front) {
		List<String> list = this.words.get(side(Front));
		return Index >= 0 && Index < list.size() ? list.get(Index) : "";
	}

	/** Exact: the index of the word (case-insensitive) or -1; otherwise the nearest index at or after it. */
	@Implementation
	protected int find(String entry, boolean exact, boolean front) {
		List<String> list = this.words.get(side(front));
		int i = 0;
		while (i < list.size() && list.get(i).compareToIgnoreCase(entry) < 0)
			i++;
		if (exact)
			return i < list.size() && list.get(i).equalsIgnoreCase(entry) ? i : -1;
		return Math.max(0, Math.min(i, list.size() - 1));
	}

	/**
	 * The rows of the source word grouped by transcription, then by POS tag in row order. Each
	 * translation links to its index on the target side; gender goes with the word of side B.
	 */
	@Implementation
	protected WordRecord translate(int Index) {
		int s = this.source, t = 1 - s;
		WordRecord record = new WordRecord();
		record.m_Word = getEntry(Index, false);
		record.m_DictId = Index;
		record.m_Roman = "";
		Map<String, Map<String, List<String[]>>> groups = new LinkedHashMap<String, Map<String, List<String[]>>>();
		for (String[] row : this.rows)
			if (row[s * 2].equals(record.m_Word)) {
				String transcription = s == 0 && row[3] != null ? row[3] : "";
				groups.computeIfAbsent(transcription, k -> new LinkedHashMap<String, List<String[]>>()).computeIfAbsent(row[1], k -> new ArrayList<String[]>()).add(row);
			}
		List<Transcription> transcriptions = new ArrayList<Transcription>();
		for (Map.Entry<String, Map<String, List<String[]>>> group : groups.entrySet()) {
			Transcription tr = new Transcription();
			tr.m_Transcription = group.getKey();
			List<POSElement> meanings = new ArrayList<POSElement>();
			for (Map.Entry<String, List<String[]>> tag : group.getValue().entrySet()) {
				POSElement pe = new POSElement();
				pe.m_POFS = 1 + Arrays.asList(TAGS).indexOf(tag.getKey());
				pe.m_Sex = s == 1 ? gender(tag.getValue().get(0)) : 0;
				pe.m_Translations = new Translation[tag.getValue().size()];
				for (int i = 0; i < pe.m_Translations.length; i++) {
					String[] row = tag.getValue().get(i);
					Translation tn = new Translation();
					tn.m_Translation = row[t * 2];
					tn.m_Romanisation = "";
					tn.m_DictId = this.words.get(t).indexOf(row[t * 2]);
					tn.m_RomId = -1;
					tn.m_Sex = t == 1 ? gender(row) : 0;
					pe.m_Translations[i] = tn;
				}
				meanings.add(pe);
			}
			tr.m_Meanings = meanings.toArray(new POSElement[0]);
			transcriptions.add(tr);
		}
		record.m_Transcriptions = transcriptions.toArray(new Transcription[0]);
		return record;
	}

	private static int gender(String[] row) {
		return row[4] == null ? 0 : Integer.parseInt(row[4]);
	}

	/** Source entries holding the text (case-insensitive), at most Max; null when none. */
	@Implementation
	protected int[] partialSearch(String Word, int Max) {
		List<String> list = this.words.get(this.source);
		List<Integer> found = new ArrayList<Integer>();
		for (int i = 0; i < list.size() && found.size() < Max; i++)
			if (list.get(i).toLowerCase().contains(Word.toLowerCase()))
				found.add(i);
		return found.isEmpty() ? null : found.stream().mapToInt(Integer::intValue).toArray();
	}

	/** Up to five source entries within edit distance 2 of the word or with its first letter, closest first. */
	@Implementation
	protected int[] spell(String Word) {
		List<String> list = this.words.get(this.source);
		List<Integer> close = new ArrayList<Integer>();
		for (int i = 0; i < list.size(); i++)
			if (distance(list.get(i).toLowerCase(), Word.toLowerCase()) <= 2
					|| list.get(i).regionMatches(true, 0, Word, 0, 1))
				close.add(i);
		close.sort(Comparator.comparingInt(i -> distance(list.get(i).toLowerCase(), Word.toLowerCase())));
		return close.stream().limit(5).mapToInt(Integer::intValue).toArray();
	}

	private static int distance(String a, String b) {
		int[] prev = new int[b.length() + 1], cur = new int[b.length() + 1];
		for (int j = 0; j <= b.length(); j++)
			prev[j] = j;
		for (int i = 1; i <= a.length(); i++) {
			cur[0] = i;
			for (int j = 1; j <= b.length(); j++)
				cur[j] = Math.min(Math.min(cur[j - 1], prev[j]) + 1, prev[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
			int[] swap = prev;
			prev = cur;
			cur = swap;
		}
		return prev[b.length()];
	}

	@Implementation
	protected String getPOF(int Index) {
		return Index >= 0 && Index < TAGS.length ? TAGS[Index] : "";
	}

	@Implementation
	protected boolean isTTSSupported(int l) {
		return lang(l) != null && lang(l)[5].equals("1");
	}

	/** A voiced side gives each entry the voice key index + 1 (one part, at Offset 0); otherwise -1. */
	@Implementation
	protected int getTVIndex(int Index, boolean Tv, long Offset) {
		boolean voiced = this.langs[side(Tv)][4].equals("1");
		return voiced && Offset == 0 && Index >= 0 && Index < getCount(Tv) ? Index + 1 : -1;
	}

	@Implementation
	protected String GetTTSWord(int Index, boolean Front) {
		return getEntry(Index, Front);
	}

	/** Stands for the synthesizer: TtsPlayer.speak passes an entry and its side; a tone per letter at 11025 Hz. */
	@Implementation
	protected short[] genTTS(int Lang, boolean slow) {
		String text = getEntry(Lang, slow);
		return text.length() == 0 ? null : tone(text.codePoints().toArray(), 11025);
	}

	/** Stands for the AMR decoder: a tone per byte of the record at 16 kHz. */
	@Implementation
	protected short[] genAMR(byte[] d) {
		if (d == null)
			return null;
		int[] units = new int[d.length];
		for (int i = 0; i < d.length; i++)
			units[i] = d[i] & 0xff;
		return tone(units, 16000);
	}

	/** 60 ms of sine per unit, its pitch following the unit's value. */
	private static short[] tone(int[] units, int rate) {
		int seg = rate * 60 / 1000;
		short[] samples = new short[units.length * seg];
		for (int i = 0; i < samples.length; i++)
			samples[i] = (short) (8000 * Math.sin(2 * Math.PI * (220 + units[i / seg] % 64 * 10) * i / rate));
		return samples;
	}

	/** The key check stays in force: no key passes. */
	@Implementation
	protected boolean checkKey(String s) {
		return false;
	}
}
