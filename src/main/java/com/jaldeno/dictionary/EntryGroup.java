/*
 * Pairs a groupId with a list of ServerEntry items, which either starts empty or is supplied by
 * the caller.
 */
package com.jaldeno.dictionary;

import java.util.ArrayList;

public class EntryGroup {
    public int groupId;
    
    ArrayList<ServerEntry> entries;
    
    public EntryGroup (int groupId){
        this.groupId = groupId;
        entries = new ArrayList<ServerEntry>();
    }
    
    public EntryGroup (int groupId, ArrayList<ServerEntry> entries){
        this.groupId = groupId;
        // Keeps the caller's list object itself, so changes made through getEntries are visible to
        // the caller, and the reverse.
        this.entries = entries;
    }

    public ArrayList<ServerEntry> getEntries() {
        return entries;
    }

}
