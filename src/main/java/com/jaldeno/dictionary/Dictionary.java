/*
 * Wraps a set of native dictionary libraries behind one process-wide instance, and hands out that
 * instance only when every library loaded in the static initializer. Lookups, translation,
 * spelling and speech calls go straight to native methods. The Java side keeps NotEmptyTrans, a
 * list of back-side entry indices that is pruned lazily of entries with no translations when the
 * app is not in editable mode, and UserTrans, one group of user translations per entry, which is
 * filled from ".trans" files in editable mode. initialize must run first, because it opens the
 * native data, fills m_lang and builds both lists. ChangePair and Reverse switch the language
 * pair, reload TTS and rebuild the lists, and a few helpers read asset sizes, offsets and bytes.
 */
package com.jaldeno.dictionary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

@SuppressLint("NewApi")
public class Dictionary {
	public static final String TAG = Dictionary.class.getSimpleName();

	/**
	 * Cleared by the static initializer when any library throws UnsatisfiedLinkError, which makes
	 * get() return null for the life of the process.
	 */
	private static boolean m_bJNILoaded;

	private static Dictionary m_p=null;
	
	/**
	 * Creates the single instance lazily under the class lock, so two threads cannot build two
	 * instances; callers must handle a null result.
	 */
	public static final synchronized Dictionary get()
	{
		if (!m_bJNILoaded)
		   return null;
		if (m_p == null)
			m_p = new Dictionary();
		return m_p;
	}
	
	public native WordRecord 	translate(int Index);					//return translation struct
	public native String 		GetShortLngName(int l);						//return lang short name for lang code 
	public native short 		GetLngId(String l);							//return lang id by short name
	public native String 		getEntry(int Index,boolean Front);				//return entry text for index on the given side 
	
	public native int		NgetLanguageCode(boolean front);					//getLanguage
	public native int		NgetCodePage(boolean front);
	
	protected synchronized native void 		setDict	(int s1, int s2); 

	private native boolean	init(String DBPath, String DataPath, String KeysPath, int s1, int s2 , String soundExtention);

	private native void		release();

	public synchronized native int find(String entry, boolean exact, boolean front);

	public native String		GetTTSWord(int Index, boolean Front);
	public native short[]	genTTS(int Lang, boolean slow);					//generate tts
	public native short[]	genAMR(byte[] d);
	public native boolean	checkKey(String s);
	public native int[]		partialSearch(String Word,int Max);
	public native int[]		spell(String Word);
	public native long 		getCount(boolean Front);

	public native boolean 	NisRTL(int l);										// is given language rtl				
	public native String	getPOF(int Index);									//get part of speech for given WordRecord index 
	public native boolean	isTTSSupported(int l);


	public native int 		getTVIndex(int Index, boolean Tv, long Offset);		// get exact part of tv 
	
	/**
	 * Chooses the external sound directory when it exists and a probe file can be created there,
	 * otherwise the app's files directory. Each line of every file accepted by TransFileFilter is
	 * a key and a value separated by a tab. The key is looked up exactly on the back side, and a
	 * match adds a ServerEntry to that entry's UserTrans group, which is then re-sorted. Any error
	 * skips the rest of that file only.
	 */
	private void updateUserIndex() {
		String ttsExternal=AppUtils.getSoundDirectory(m_context, false)+"/";
		String ttsInternal=m_context.getFilesDir()+"/";
		boolean externalExists=false,externalWritable=true;

		File externalDir=new File(ttsExternal);
		if (externalDir.exists() && externalDir.isDirectory()) externalExists=true;

		// The probe runs only when the file is missing; if it already exists, the directory is
		// taken as writable.
		File probe=new File(ttsExternal+"can.writable");
		if (!probe.exists())
		{
			try {
				probe.createNewFile();
				probe.delete();
			} catch (IOException e) {
				externalWritable=false;
			}
		}
		String dir=(externalExists && externalWritable)?ttsExternal:ttsInternal;

		TransFileFilter filter = new TransFileFilter(this);
		File transFiles[] = (new File(dir)).listFiles(filter);
		for (File transFile : transFiles) {
			try (FileReader reader = new FileReader(transFile)) {
				if (reader != null) {
					
					BufferedReader bufferReader = new BufferedReader(reader);
					String name = transFile.getName();
					String baseName = name.substring(0,name.indexOf(".trans"));
					// The id is the text after the second underscore of the name without ".trans";
					// for "a_b_12.trans" the underscores sit at 1 and 3, so "12" is parsed.
					int entryId = Integer.valueOf(baseName.substring(name.indexOf("_", name.indexOf("_",0)+1)+1));
					
					while (true) {
						String line = bufferReader.readLine();
						if (line != null) {
							String[] keyvalue = line.split("\t");
							int index = find(keyvalue[0], true, false);
							if (index != -1)
							{
								// UserTrans is indexed by dictionary index, so getNotEmptyTrans
								// must already have added one group per entry.
								EntryGroup group = UserTrans.get(index);
								group.getEntries().add(new ServerEntry(entryId, keyvalue[0], keyvalue[1]));
								UserTrans.set(index, group);
								Collections.sort(group.getEntries(), order);
							}
						} else break; 
					}
					bufferReader.close();
					reader.close();
				}
			} catch (Throwable e) {}
		}
	}

	static Comparator<ServerEntry> order = new KeyComparator();
	/**
	 * Holds back-side indices in ascending order; it starts with every index and loses entries as
	 * they are found to have no translations.
	 */
	public Vector<Integer> NotEmptyTrans = new Vector<Integer>();
	public ArrayList<EntryGroup> UserTrans = new ArrayList<EntryGroup>();
	/**
	 * Holds the step for which the tail of NotEmptyTrans was last checked;
	 * updateFirstAndLastRecords resets it to 0.
	 */
	public int NotEmptyTransPrepared = 0;
	
	/**
	 * Keeps, in their original order, only the indices whose translation count is positive, and
	 * stops after max of them; a max of 0 means no limit and null passes through unchanged. For
	 * example [4,7,9] with max 2, where 7 is empty, gives [4,9].
	 */
	private int[] reformatResults(int[] data, int max) {
		if (data != null) {
			if (max == 0) max = data.length;
			Vector<Integer> nonEmpty = new Vector<Integer>();
			int i = 0;
			while ((nonEmpty.size() < max) && (data.length > i)) {
				if (translate(data[i]).getTransCount() > 0) nonEmpty.add(data[i]); 
				i++;
			}
			data = new int[nonEmpty.size()];
			for (int j = 0; j < nonEmpty.size() ; j++)
				data[j] = nonEmpty.get(j);
		}
		
		return data;
	}
	
	public int[] partialSearchNotEmptyTrans(String Word, int Max) {
		
		// Outside editable mode it asks the native search for ten times Max candidates, so
		// filtering still leaves enough; with Max 5, 50 are fetched and at most 5 kept.
		return (!(Settings.editable)) ? reformatResults(partialSearch(Word, Max * 10), Max) : partialSearch(Word, Max);
		
	}
	
	
	public int[] spellNotEmptyTrans(String Word) {
		
		return (!(Settings.editable)) ? reformatResults(spell(Word), 0) : spell(Word);
		
	}
	
	
	/**
	 * Searches the back side whatever Front says. Outside editable mode it clamps the hit to the
	 * last non-empty entry, moves forward to the next listed index, and drops listed entries that
	 * turn out empty. It then makes sure the last step+1 list entries have translations, and skips
	 * that check when the list still ends at the last non-empty entry and a step at least this
	 * large was already prepared.
	 */
	public synchronized int findNotEmptyTrans(String Word, boolean Exact, int step, boolean Front) {
		int result = find(Word,Exact,false);
		if (-1 == result)
			return result;
		if (!(Settings.editable)) {
			if (getLastNotEmptyTrans() < result)
				result = getLastNotEmptyTrans();
			// An empty list has no entry to land on.
			if (-1 == result)
				return result;
			// The result is at most the last listed index, so the loop stops at the latest on that
			// index.
			while (NotEmptyTrans.indexOf(result) < 0) 
				result ++;
			int position = NotEmptyTrans.indexOf(result);
			result = NotEmptyTrans.get(position);
			WordRecord wr = translate(result);
			while ((wr.getTransCount() == 0) && (NotEmptyTrans.size() > position)) {
				NotEmptyTrans.remove(position);
				result = NotEmptyTrans.get(position);
				wr = translate(result);
			};
			if (((NotEmptyTrans.get(NotEmptyTrans.size() - 1)) == getLastNotEmptyTrans()) && (NotEmptyTransPrepared >= step)) return result;
			while ((NotEmptyTrans.get(NotEmptyTrans.size() - 1)) != getLastNotEmptyTrans())	NotEmptyTrans.remove(NotEmptyTrans.size() - 1);
			NotEmptyTransPrepared = step; 
			int i = 0;
			// Checks positions from size-1 down to size-1-step, removing empty entries in place so
			// that step+1 checked entries remain at the tail.
			while (i <= step) {
				wr = translate(NotEmptyTrans.get(NotEmptyTrans.size() - i - 1));
				while (wr.getTransCount() == 0) {
					NotEmptyTrans.remove(NotEmptyTrans.size() - i - 1);
					wr = translate(NotEmptyTrans.get(NotEmptyTrans.size() - i - 1));
				}
				i++;
			}
		}
		return result;	
	}
	
	/**
	 * Returns -1 when find lands on a neighbouring entry whose text differs from Word; a nearest
	 * match such as "apple" for "appl" counts as a miss.
	 */
	public int find_exact(String Word, boolean Exact, boolean Front) {
		int result = find(Word, Exact, Front);
		return ((result > -1) && (!getEntry(result, Front).equals(Word))) ? -1 : result;
		
	}
	
	private boolean bInited = false;

	static {
		m_bJNILoaded = false;
		String[] libs = new String[] {
				"locale", "amr", "tts", "dbplus", "ut-jni"
		};
		
		Log.i(TAG, "Loading native libraries");
		
		// Needs Main.getAppContext() to be available already when this class is first loaded.
		String path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? Main.getAppContext().getApplicationInfo().nativeLibraryDir : Main.getAppContext().getApplicationInfo().dataDir + "/lib";
		m_bJNILoaded = true;

		for (String lib : libs) {
			try {
				if (AppUtils.hasSystemLanguage() && !AppUtils.isSpecialEdition()) {
					System.load(path + "/lib" + lib + ".so");
				} else {
					System.loadLibrary(lib);
				}
			} catch (UnsatisfiedLinkError err) {
				Log.e(TAG, "Library not loaded: " + lib);
				Log.e(TAG, err.getMessage());
				m_bJNILoaded = false;
			}
		}
	}

	private Dictionary() {}
	
	/**
	 * A native index at or above 1342177280 becomes Range(1, index - 1342177280), a smaller
	 * non-negative one becomes Range(0, index), and anything else gives null. For example
	 * 1342177285 gives Range(1,5).
	 */
	public static Range getTVEntry(int dictionaryIndex,  boolean front, int position) {
		Range entry = null;
		if ((dictionaryIndex >= 0) && (get() != null)) {
			int index = get().getTVIndex(dictionaryIndex, front, position);
			if (index >= 0) 
				if (index >= 1342177280) 
					entry = new Range(1, index - 1342177280); 
				else
					entry = new Range(0, index); 
		}
		return entry;
	}
	
	/**
	 * Reloads both languages from native codes on every call, then reads slot 1 for Front and slot
	 * 0 otherwise; any exception gives false.
	 */
	public synchronized boolean isRTL(boolean Front) {
		try {
			m_lang[0]=new LanguageInfo(this,NgetLanguageCode(false));
			m_lang[1]=new LanguageInfo(this,NgetLanguageCode(true));
			if (Front) return m_lang[1].rightToLeft; else return m_lang[0].rightToLeft;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Returns false when the pair is unchanged and not forced, or when both sides are the same.
	 * The Front argument is compared with m_lang[0]. A request for exactly the swapped pair swaps
	 * the two LanguageInfo objects; otherwise only the differing sides are rebuilt. m_lang must
	 * already be filled by initialize.
	 */
	public boolean ChangePair(int Front,int Back, boolean forceChange) {	
		if ((Front != m_lang[0].language.value || Back != m_lang[1].language.value) || forceChange)			
			if (Front != Back) {
				setDict(Front, Back);
			
				if (Front == m_lang[1].language.value && Back == m_lang[0].language.value) {
					LanguageInfo li = m_lang[0];
					m_lang[0] = m_lang[1];
					m_lang[1] = li;	
				} else {
					if (Front != m_lang[0].language.value)
						try {
							m_lang[0] = new LanguageInfo(this, NgetLanguageCode(false));
						} catch (Exception e) {
							e.printStackTrace();
						}			
					if (Back != m_lang[1].language.value)
						try {
							m_lang[1] = new LanguageInfo(this, NgetLanguageCode(true));
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			
				// TTS is released and reloaded so it follows the new pair, and the lists are
				// rebuilt because indices refer to the new dictionary.
				TtsPlayer.release();
				TtsPlayer.reload();
			
				getNotEmptyTrans();
				return true;
			}
			else return false;
		else return false;
	}

	/**
	 * Returns the language ids whose voice files do not match the config, or null when the config
	 * is missing or nothing mismatches.
	 */
	public Vector<Integer> checkAudio() {
		VoiceConfig config = VoiceConfig.load(m_context.getAssets());
		if (config == null) return null;
		Vector<Integer> langlist = new Vector<Integer>();

		for (int i = 0; i < config.getLanguageCount(); i++) {
			if (AppUtils.hasMismatchedFiles(m_context,config.getLanguageAt(i)))
				langlist.add(config.getLanguageAt(i).langId);
		}
		
		return (langlist.size() > 0) ? langlist : null;
	}
	
	/**
	 * Slot 0 is built from NgetLanguageCode(false) and slot 1 from NgetLanguageCode(true); several
	 * getters overwrite both slots on every call.
	 */
	LanguageInfo[] m_lang = new LanguageInfo[2];	
	
	final private Context m_context = Main.getAppContext();

	@Override
	protected void finalize() throws Throwable {
		try {
			release();
		} finally {
			super.finalize();
		}
	}
	
	/**
	 * openFd throws for compressed assets, and every IOException turns into -1.
	 */
	public long getFileSize(String Filename) {
		try (AssetFileDescriptor afd = m_context.getAssets().openFd(Filename)) {
			return afd.getLength();
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	public long getFileOffset(String Filename) {
		try (AssetFileDescriptor afd = m_context.getAssets().openFd(Filename)) {
			return afd.getStartOffset();
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Copies the asset in 1 KB chunks until read returns 0 or less; an IOException gives null.
	 */
	public byte[] getData(String Filename) {
		try (InputStream is = m_context.getAssets().open(Filename)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();

			byte buf[] = new byte[1024];
			while (true) {
				int count = is.read(buf);
				if (count <= 0)
					break;
				out.write(buf, 0, count);
			}

			return out.toByteArray();			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;			
	}
	
	/**
	 * Removing an entry shifts the next one into position i, so i is not advanced. Returns -1 once
	 * everything is removed, and 0 without checking in editable mode.
	 */
	public int getFirstNotEmptyTrans() {
		if (!(Settings.editable)) {
			int i = 0;
			while (i < NotEmptyTrans.size()) {
				if (translate(NotEmptyTrans.get(i)).getTransCount() > 0)
					return NotEmptyTrans.get(i);
				NotEmptyTrans.remove(i);
			}
			return -1;
		}
		return 0;
	}	

	public int getSecondNotEmptyTrans() {
		if (!(Settings.editable)) {
			int i = NotEmptyTrans.indexOf(getFirstNotEmptyTrans()) + 1;
			while (i < NotEmptyTrans.size()) {
				if (translate(NotEmptyTrans.get(i)).getTransCount() > 0)
					return NotEmptyTrans.get(i);
				NotEmptyTrans.remove(i);
			}
			return -1;
		}
		return 1;
	}	

	/**
	 * Scans backwards from just before the last non-empty entry; editable mode returns count-2
	 * without checking.
	 */
	public int getLastButOneNotEmptyTrans() {
		if (!(Settings.editable)) {
			int i = NotEmptyTrans.indexOf(getLastNotEmptyTrans())-1;
			while (i >= 0) {
				if (translate(NotEmptyTrans.get(i)).getTransCount() > 0)
					return NotEmptyTrans.get(i);
				NotEmptyTrans.remove(i);
				i--;
			}
			return -1;
		}
		return (int) getCount(false) - 2;
	}	

	public int getLastNotEmptyTrans() {
		if (!(Settings.editable)) {
			int i = NotEmptyTrans.size()-1;
			while (i >= 0) {
				if (translate(NotEmptyTrans.get(i)).getTransCount() > 0)
					return NotEmptyTrans.get(i);
				NotEmptyTrans.remove(i);
				i--;
			}
			return -1;
		}
		return (int) getCount(false) - 1;
	}	

	/**
	 * Resets both lists to cover every back-side index, prunes empty entries at both ends, and in
	 * editable mode loads user translations into the fresh groups.
	 */
	public void getNotEmptyTrans() {
		NotEmptyTrans.removeAll(NotEmptyTrans);
		UserTrans.removeAll(UserTrans);
		for (int i = 0; i < getCount(false); i++) {
			NotEmptyTrans.add(i);	
			UserTrans.add(new EntryGroup(i));
		}
		updateFirstAndLastRecords();
		if (Settings.editable)
			updateUserIndex();
	}

	/**
	 * Called for the pruning side effects, so the first two and the last two listed entries end up
	 * non-empty; resetting the counter makes the next findNotEmptyTrans recheck the tail.
	 */
	public void updateFirstAndLastRecords() {
		getFirstNotEmptyTrans();
		getSecondNotEmptyTrans();
		getLastNotEmptyTrans();
		getLastButOneNotEmptyTrans();
		NotEmptyTransPrepared = 0;
	}	
	
	public boolean Reverse() {
		return ChangePair(m_lang[1].language.value,m_lang[0].language.value, false);
	}

	/**
	 * Native state from any earlier call is released first. The special edition passes an empty
	 * asset path and a ".bin" sound extension, other builds pass Assets and ".mp3". An exception
	 * after init releases again and reports failure.
	 */
	public boolean initialize(String Assets, int lang_first, int lang_second) {
		release();
		String DataPath = Settings.getDataDirectory(m_context);
		String KeysPath = Settings.getKeysPath(m_context);
		bInited = init((AppUtils.isSpecialEdition())? "" : Assets, DataPath, KeysPath, lang_first, lang_second, (AppUtils.isSpecialEdition())? ".bin" : ".mp3");

		if (bInited) {
			try {
				m_lang[0] = new LanguageInfo(this, NgetLanguageCode(false));
				m_lang[1] = new LanguageInfo(this, NgetLanguageCode(true));
				getNotEmptyTrans();
			} catch (Exception e) {
				e.printStackTrace();
				release();
				bInited = false;
			}
		}

		return bInited;
	}

	public boolean isInited() {
		return bInited;
	}
	
	/**
	 * Refreshes both language slots and returns null when building either one throws.
	 */
	public synchronized eLang getLanguageCode(boolean Front) {
		try {
			m_lang[0] = new LanguageInfo(this, NgetLanguageCode(false));
			m_lang[1] = new LanguageInfo(this, NgetLanguageCode(true));
		 return m_lang[Front?1:0].language;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public LanguageInfo getLang(boolean Front) {
		try {
			m_lang[0] = new LanguageInfo(this, NgetLanguageCode(false));
			m_lang[1] = new LanguageInfo(this, NgetLanguageCode(true));
			return m_lang[Front ? 1 : 0];
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
