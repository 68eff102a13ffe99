package com.jaldeno.dictionary;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Stack;

/**
 * In-memory history kept in insertion order; the newest entry is at the end.
 */
public class HistoryStore {

    private final Stack<HistoryEntry> entries = new Stack<HistoryEntry>();

    /**
     * Gets the entries count.
     */
    public int size() {
        return entries.size();
    }

    /**
     * Gets the ith entry.
     */
    public HistoryEntry getEntryAt(int index) {
        return entries.get(index);
    }

    /**
     * Gets the translation of the entry matching the specified term.
     *
     * @param languageCode the language code of the entry
     * @param subIndex     the sub-index of the entry
     * @param term         the term of the entry
     * @return the translation of the matching entry, otherwise an empty string
     */
    public String findTranslation(int languageCode, int subIndex, String term) {
        Iterator<HistoryEntry> iter = entries.iterator();
        while (iter.hasNext()) {
            HistoryEntry entry = iter.next();
            if (entry.term.equals(term) && entry.languageCode == languageCode && entry.subIndex == subIndex) {
                return entry.translation;
            }
        }

        return "";
    }

    /**
     * Gets the list of entries.
     *
     * @return the list of entries
     */
    public Stack<HistoryEntry> getEntries() {
        // Returns the live stack, not a copy; callers index into it directly.
        return entries;
    }

    /**
     * Adds a new entry with the specified index or moves it to the end.
     *
     * @param entryIndex the index of the entry to be added
     * @param languageCode the language code of the entry to be added
     */
    public void replaceEntry(int entryIndex, int languageCode) {
        HistoryEntry entry;

        Iterator<HistoryEntry> iter = entries.iterator();
        while (iter.hasNext()) {
            entry = iter.next();
            if (entry.entryIndex == entryIndex && entry.languageCode == languageCode) {
                entries.remove(entry);
                break;
            }
        }
        // Re-adding at the end makes this entry the most recent.
        entries.add(new HistoryEntry(this, entryIndex, languageCode));
    }

    /**
     * Adds a new entry with the specified term and translation or moves it to
     * the end.
     *
     * @param term        the term of the entry to be added
     * @param translation the translation of the entry to be added
     * @param languageCode    the language code of the entry to be added
     */
    public void putEntry(String term, String translation, int languageCode) {
        HistoryEntry entry;

        Iterator<HistoryEntry> iter = entries.iterator();
        while (iter.hasNext()) {
            entry = iter.next();
            if (entry.term.equals(term) && entry.translation.equals(translation) && entry.languageCode == languageCode) {
                entries.remove(entry);
                break;
            }
        }
        entries.add(new HistoryEntry(this, term, translation, languageCode));
    }

    /**
     * Adds a new unique entry with the specified term, translation and
     * sub-index.
     *
     * @param term        the term of the entry to be added
     * @param translation the translation of the entry to be added
     * @param languageCode    the language code of the entry to be added
     * @param subIndex    the sub-index of the entry to be added
     */
    public void addUniqueEntry(String term, String translation, int languageCode, int subIndex) {
        HistoryEntry entry;

        // Empty terms or translations skip the duplicate check and are always added.
        if (term.length() > 0 && translation.length() > 0) {
            Iterator<HistoryEntry> iter = entries.iterator();
            while (iter.hasNext()) {
                entry = iter.next();
                if (entry.term.equals(term) && entry.translation.equals(translation) && entry.languageCode == languageCode
                        && entry.subIndex == subIndex) {
                    return;
                }
            }
        }

        entries.add(new HistoryEntry(this, term, translation, languageCode, subIndex));
    }

    /**
     * Gets the entry matching the specified term.
     *
     * @param languageCode    the language code of the entry
     * @param subIndex    the sub-index of the entry
     * @param term        the term of the entry to be returned
     * @return the entry matching the specified term, otherwise null
     */
    public HistoryEntry findEntry(int languageCode, int subIndex, String term) {
        Iterator<HistoryEntry> iter = entries.iterator();
        while (iter.hasNext()) {
            HistoryEntry entry = iter.next();
            if (entry.term.equals(term) && entry.languageCode == languageCode && entry.subIndex == subIndex) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Loads the history from the file with the specified name.
     *
     * @param fileName the name of the file to be read
     */
    public void loadFromFile(String fileName) {
        File file, fallback;
        String soundDir, filesDir;

        // Clears first, so a missing or unreadable file leaves the history empty.
        clear();

        soundDir = AppUtils.getSoundDirectory(Main.getAppContext(), false) + "/";
        filesDir = Main.getAppContext().getFilesDir() + "/";

        file = new File(soundDir + fileName);
        fallback = new File(filesDir + fileName);
        // The sound directory is preferred; the files directory is the fallback when creation
        // there fails.
        if (!file.exists() && !fallback.exists()) {
            //trying to create
            boolean success = false;
            try {
                success = file.createNewFile();
            } catch (IOException e) {
            }
            if (!success)
                try {
                    fallback.createNewFile();
                } catch (IOException e) {
                }
            return;
        }
        file = new File(soundDir, fileName);
        if (!file.exists())
            file = new File(filesDir, fileName);

        try {
            FileReader fr = new FileReader(file);
            if (fr != null) {

                String term = "", translation = "";
                int entryIndex, languageCode, subIndex;

                BufferedReader br = new BufferedReader(fr);
                String line;
                while((line = br.readLine()) != null) {
                    entryIndex = -1;
                    languageCode = -1;
                    subIndex = -1;
                    term = "";
                    translation = "";

                    try {
                        // Line layout is language, sub-index, term, translation, entry index, "@",
                        // separated by tabs; a short line leaves later fields at their defaults.
                        String[] fields = line.split("\t");
                        languageCode = Integer.parseInt(fields[0]);
                        subIndex = Integer.parseInt(fields[1]);
                        term = fields[2];
                        translation = fields[3];
                        entryIndex = Integer.parseInt(fields[4]);
                    } catch (Exception ex) {
                    }

                    // Term entries win; an entry-index line is read back only when term or
                    // translation is empty.
                    if (languageCode >= 0 && term.length() != 0 && translation.length() != 0) {
                        entries.add(new HistoryEntry(this, term, translation, languageCode, subIndex));
                    } else if (entryIndex > -1 && languageCode > -1) {
                        entries.add(new HistoryEntry(this, entryIndex, languageCode));
                    }
                }
                br.close();
                fr.close();
            }
        } catch (Throwable t) {
            // cannot load... corrupt/non-readable file
        }
    }

    /**
     * Removes all the entries.
     */
    public void clear() {
        entries.clear();
    }

    public void saveToFile(String fileName) {
        File target, file, fallback;
        FileWriter fw;
        String soundDir, filesDir;

        soundDir = AppUtils.getSoundDirectory(Main.getAppContext(), false) + "/";
        filesDir = Main.getAppContext().getFilesDir() + "/";

        file = new File(soundDir + fileName);
        fallback = new File(filesDir + fileName);
        // target is the file actually written, in the sound directory unless it falls back below.
        target = new File(soundDir, fileName);
        if (!file.exists() && !fallback.exists()) {
            //trying to create
            boolean success = false;
            try {
                success = file.createNewFile();
            } catch (IOException e) {
            }
            if (!success)
                try {
                    fallback.createNewFile();
                    target = new File(filesDir, fileName);
                } catch (IOException e) {
                }
        } else if (!file.exists() || !target.exists()) {
            target = new File(filesDir, fileName);
        }
        if (target.exists()) {
            try {
                // Deleting and recreating truncates before the append-mode writer.
                target.delete();
                target.createNewFile();

                try {
                    fw = new FileWriter(target, true);
                    for (int i=0; i<entries.size(); i++) {
                        HistoryEntry entry = entries.get(i);
                        // Tabs or newlines inside a term or translation would break the line
                        // format read back by loadFromFile.
                        fw.append(entry.languageCode+"\t"+entry.subIndex+"\t"+entry.term+"\t"+entry.translation+"\t"+entry.entryIndex+"\t@\n");
                    }
                    fw.flush();
                    fw.close();
                } catch (IOException e) {e.printStackTrace();}
            } catch (Throwable t) {
                // cannot save
            }
        }
    }

}
