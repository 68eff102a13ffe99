/*
 * Plays speech for dictionary entries, either as samples synthesized by the Dictionary through an
 * AudioTrack or as recorded clips from DictionaryIndex voice files. A single registered instance,
 * set only when Dictionary.get() returns non-null, holds the playback state; the public static
 * methods do nothing, or return false, while it is null. Voice files sit in four slots indexed by
 * entry type times two plus the language (0 first, 1 second), opened by loadVoices from the asset
 * voice config. speakAt starts a sequence, speakEntry plays the entry at currentIndex, and
 * PlaybackMarkerListener advances currentIndex and calls speakEntry again until it passes
 * lastIndex.
 */
package com.jaldeno.dictionary;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

import java.io.File;
import java.util.regex.Pattern;

public class TtsPlayer {

  /**
   * Finds any ASCII letter in either case; isTtsAvailable uses it to detect Latin text in a
   * Russian word.
   */
  private static final Pattern latinPattern = Pattern.compile(".*[a-z].*", Pattern.CASE_INSENSITIVE);
  /**
   * Last entry of the current sequence: speakAt sets it to 0xFF to play every entry from 0, or to
   * the single requested entry.
   */
  private int lastIndex = 0;

  /**
   * Word and language of the sequence in progress, read back by PlaybackMarkerListener when it
   * speaks the next entry.
   */
  int wordIndex = 0; 
  boolean secondLang = false;
  /**
   * Entry to play next; speakEntry plays it only while it is at most lastIndex.
   */
  int currentIndex = 0;

  static TtsPlayer instance = null;

  /**
   * Holds the pending scheduled stop; it is static so that stopPlayback can cancel it whichever
   * track is playing.
   */
  private static Handler handler = null;

  private AudioTrack.OnPlaybackPositionUpdateListener markerListener = new PlaybackMarkerListener(this);

  private String appDir = "";
  private String dataDir = "";

  /**
   * For example, type 1 clips for the second language go to slot 1 * 2 + 1 = 3.
   */
  private DictionaryIndex[] voiceFiles = null;
  /**
   * Per language, whether a file whose path contains db_ was opened; this decides which entry id
   * hasEntry and speakEntry look up.
   */
  private boolean[] dbLoaded = null;
  
  AudioTrack audioTrack = null;
  private Dictionary dictionary = null;

  /**
   * Per-language TTS support, copied from the Dictionary by loadVoices and returned by
   * isTtsAvailable.
   */
  private boolean[] ttsSupported = null;

  private Context context = null;

  public TtsPlayer(Context context, String appDir, String dataDir) {
    // The arrays are allocated even without a Dictionary, but only a player with one becomes
    // instance and gets the context that loadVoices needs for the assets.
    voiceFiles = new DictionaryIndex[4];
    dbLoaded = new boolean[2];
    ttsSupported = new boolean[2];

    this.appDir = appDir;
    this.dataDir = dataDir;
  
    // If opening of dictionary failed, it doesn't make sense to register this player or load voices
    if (null != (dictionary = Dictionary.get())) {
      instance = this;
      this.context = context;
      try {
        loadVoices();
      } catch (Exception e) {
         e.printStackTrace();
      }
    }
  }
  
  /**
   * The slot is chosen by comparing the language id with the second language's id, so any other id
   * counts as the first language; type 0 for the second language gives slot 1.
   */
  private DictionaryIndex getVoiceFile(int language, int type) {  
    boolean secLang = language == instance.dictionary.getLang(true).language.value;
    int index = type * 2 + (secLang ? 1 : 0);
    return index < voiceFiles.length ? voiceFiles[index] : null;
  }
  
  public static void release() {
    if (instance != null) {
      // Voice files are closed and then loaded again
      for (int i = 0; instance.voiceFiles.length != i; i++) {
        if (instance.voiceFiles[i] != null) {
          instance.voiceFiles[i].close();
          instance.voiceFiles[i] = null;
        }
      }
      try {
        instance.loadVoices();
      } catch (Exception e) {
         e.printStackTrace();
      }
    }
  }

  // Runs callback on expiration of specified interval.
  // Needed to schedule stop of playback
  private static void scheduleMarker(int interval, MarkerCallback callback) {
    // This replaces the static handler, so stopPlayback can cancel only the latest stop. The
    // no-argument Handler constructor binds to the calling thread's Looper, so this must run on a
    // thread that has one.
    handler = new MarkerHandler(callback);
    // Message code 0 is the one stopPlayback removes.
    handler.sendEmptyMessageDelayed(0, interval);
  }
  
  public static void speak(int index, boolean secondLanguage) {
    if (instance != null) {
      // Samples from genTTS are played at 11025 Hz; a null or empty result plays nothing because
      // playSamples checks for it.
      int sampleRate = 11025;
      short[] samples = instance.dictionary.genTTS(index, secondLanguage);
      playSamples(samples, sampleRate);
    }
  }

  public static void speakAt(int index, boolean secondLanguage, int entryIndex) {
    if (instance != null) {
      // -1 plays every entry from 0 up to 0xFF. A given index sets both bounds to it: with 3, the
      // listener's increment to 4 makes speakEntry play nothing more.
      if (entryIndex == -1) {
        instance.lastIndex = 0xFF;
        instance.currentIndex = 0;
      }
      else {
        instance.currentIndex = instance.lastIndex = entryIndex;
      }
      instance.wordIndex = index;
      instance.secondLang = secondLanguage;
      speakEntry(index, secondLanguage);
    }
  }

  public static void playSamples(short[] samples, int sampleRate) {
    if ((instance != null) && (samples != null) && (samples.length != 0)) {
      // If some sound is playing, stop it first
      instance.stopPlayback();
      // Buffer size is in bytes, two for each 16-bit mono sample.
      int bufferSize = samples.length * 2;
      try {
        instance.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
            AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
            AudioTrack.MODE_STATIC);
        // In static mode the whole clip is written before play().
        instance.audioTrack.write(samples, 0, samples.length);
        StopPlaybackListener stopListener = new StopPlaybackListener();
        if (stopListener != null) {
          // The stop delay in ms equals the clip length: 22050 samples at 11025 Hz give 2000 ms,
          // after which StopPlaybackListener calls stopPlayback.
          scheduleMarker(samples.length * 1000 / sampleRate, stopListener);
        }
        instance.audioTrack.play();
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
        instance.audioTrack = null;
      } catch (IllegalStateException e) {
        e.printStackTrace();
        if (instance.audioTrack != null)
          instance.audioTrack.release();
        instance.audioTrack = null;
      }
    }
  }

  /**
   * Returns true when the file opens from any candidate path. With a system language, names
   * containing 8k_ load from the storage path; others use a subfolder chosen by prefix (pd_ to
   * pictdict/, db_ to dict/, otherwise the root), trying dataDir first. Without one, both
   * directories are tried at root level only.
   */
  private boolean loadVoice(String name, boolean secLang) {
    boolean foundFile = false;
    if (AppUtils.hasSystemLanguage()) {
      String extPart = "/";
      if (name.contains("8k_"))
        foundFile = loadFromPath(secLang, Settings.getStoragePath(context) + "/" + name);
      else {
        if (name.contains("pd_")) {
          extPart += "pictdict/";
        }
        else if (name.contains("db_")) {
          extPart += "dict/";
        }
        // appDir is tried only when the dataDir copy is missing or fails to open, because ||
        // short-circuits.
        foundFile = loadFromPath(secLang, dataDir + extPart + name) ||
            loadFromPath(secLang, appDir + extPart + name);
      }
    }
    else {
      foundFile = loadFromPath(secLang, dataDir + "/" + name) || loadFromPath(secLang, appDir + "/" + name);
    }
    return foundFile;
  }

  /**
   * Returns false in the full version, with no player, or for a null word. Otherwise it returns
   * the language's ttsSupported flag, unless the language is Russian, the word holds a Latin
   * letter and AppUtils.allowsLatinInRussian() is false.
   */
  public static boolean isTtsAvailable(boolean secLang, String word) {
    boolean result = false;
    if (!AppInfo.isFullVersion && (instance != null) && (word != null) && 
        (AppUtils.allowsLatinInRussian() || (eLang.LANG_RUSSIAN.value != instance.dictionary.getLang(secLang).language.value ||
            !latinPattern.matcher(word).find())))
      result = instance.ttsSupported[secLang ? 1 : 0];
    return result;
  }

  /**
   * Unlike release, this has no close loop of its own, because loadVoices closes every slot before
   * reopening.
   */
  public static void reload() {
    if (instance != null) {
      try {
        instance.loadVoices();
      } catch (Exception e) {
         e.printStackTrace();
      }
    }
  }
  
  /**
   * -1 means the first entry. The result is true when the voice file for the entry's type and
   * language holds the entry id.
   */
  public static boolean hasEntry(int index, boolean secLang, int entryIndex) {
    boolean result = false;
    if (instance != null) {
      int dictLang = instance.dictionary.getLang(secLang).language.value;
      if (entryIndex == -1)
        entryIndex = 0;
      Range voice = Dictionary.getTVEntry(index, secLang, entryIndex);
      if (voice != null) {
        // Type 0 entries without a db_ file are keyed by index + 1 instead of voice.end, the same
        // substitution that speakEntry makes.
        int entryId = ((voice.start == 0) && !instance.dbLoaded[secLang ? 1 : 0]) ? index + 1 : voice.end;
        DictionaryIndex file = instance.getVoiceFile(dictLang, voice.start);
        result = (file != null) && file.findEntry((long) entryId) != null;
      }
    }
    return result;
  }

  /**
   * Opens an existing file and files it by path: pd_ gives type 1, db_ gives type 0 and sets
   * dbLoaded, and anything else gives type 0, with no message for 8k_. Returns false when the file
   * is missing or does not open.
   */
  private boolean loadFromPath(boolean secLang, String path) {
    boolean success = new File(path).exists();
    if (success) {
      DictionaryIndex voiceIndex = new DictionaryIndex();
      success = voiceIndex.open(path);
      if (success) {
        int entryType;
        if (path.contains("pd_")) {
          entryType = 1;
        }
        else if (path.contains("db_")) {
          dbLoaded[secLang ? 1 : 0] = true;
          entryType = 0;
        }
        else {
          entryType = 0;
          if (!path.contains("8k_"))
            System.out.println("Unknown true-voice file type");
        }
        int index = entryType * 2 + (secLang ? 1 : 0);
        // The type is 0 or 1, so the index is at most 3 and always fits the four slots.
        if (index < voiceFiles.length) {
          voiceFiles[index] = voiceIndex;
        }
      }
    }
    return success;
  }
 
  /**
   * This needs a registered instance because it has no null check; its callers are speakAt and
   * PlaybackMarkerListener. Entries past lastIndex, or without a voice range, play nothing.
   */
  static void speakEntry(int index, boolean secLang) {
    if (instance.currentIndex <= instance.lastIndex) {
      Range voice = Dictionary.getTVEntry(index, secLang, instance.currentIndex);      
      if (voice != null) {
        if ((voice.start == 0) && !instance.dbLoaded[secLang ? 1 : 0]) {
          // This overwrites voice.end of the returned Range with the word index plus one.
          voice.end = index + 1;
        }
        // Stops any synthesized track and pending stop before the clip plays.
        instance.stopPlayback();
        DictionaryIndex voiceFile = instance.getVoiceFile(instance.dictionary.getLang(secLang).language.value, voice.start);
        if (voiceFile != null) {
          voiceFile.playAmr(voice.end);
        }
      }
    }
  }

  // Stops the current track immediately and cancels the scheduled stop.
  final void stopPlayback() {
    if (null != audioTrack) {
      audioTrack.stop();
      audioTrack.release();
      // Nulling the field tells playSamples and later calls that no track exists.
      audioTrack = null;
    }
    // May be called even if track is not playing
    if (null != handler) {
      // Removing the pending message keeps an old StopPlaybackListener from stopping a newer
      // track.
      handler.removeMessages(0);
      handler = null;
    }
  }

 
  // Reads voice configuration from assets and opens voice files for both languages
  private boolean loadVoices() {
    VoiceConfig config = VoiceConfig.load(context.getAssets());
    
    int firstLangId = dictionary.getLang(false).language.value;
    int secondLangId = dictionary.getLang(true).language.value;
    VoiceLanguage firstVoices = config.getLanguage(firstLangId);
    VoiceLanguage secondVoices = config.getLanguage(secondLangId);

    // All slots are closed and dbLoaded is reset first, so only files from this config stay open
    // and the flags match them.
    for (int i = 0; voiceFiles.length != i; i++) {
      if (voiceFiles[i] != null)
        voiceFiles[i].close();
      voiceFiles[i] = null;
    }
    dbLoaded[0] = dbLoaded[1] = false;
    if (firstVoices != null) {
      for (AudioFile file : firstVoices.files)
        loadVoice(String.format(file.fileName, firstLangId), false);
    }
    if (secondVoices != null) {
      for (AudioFile file : secondVoices.files)
        loadVoice(String.format(file.fileName, secondLangId), true);
    }
    // These flags are set even for languages missing from the config.
    ttsSupported[0] = dictionary.isTTSSupported(firstLangId);
    ttsSupported[1] = dictionary.isTTSSupported(secondLangId);
    // Always returns true; no caller uses the result.
    return true;
  }

}
