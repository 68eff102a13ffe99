/*
 * Holds an id, name and pos, plus a key built from them.
 */
package com.jaldeno.dictionary;

public class ServerEntry {
    int id;
    String name;
    String pos;
    String key;

    public ServerEntry(int id, String name, String pos) {
        this.id = id;
        this.name = name;
        this.pos = pos;
        // pos "n" and name "cat" give the key "n@cat@".
        key = this.pos + '@' + this.name + '@';
    }
}
