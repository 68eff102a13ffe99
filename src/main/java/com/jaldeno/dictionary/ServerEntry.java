package com.jaldeno.dictionary;

public class ServerEntry {
    int id;
    String name;
    String lang;
    String key;

    public ServerEntry(int id, String name, String lang) {
        this.id = id;
        this.name = name;
        this.lang = lang;
        key = this.lang + '@' + this.name + '@';
    }
}
