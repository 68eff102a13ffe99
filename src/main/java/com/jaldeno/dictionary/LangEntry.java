/*
 * Holds one language choice: a numeric code, the label shown and sorted on, and an icon resource
 * in state.
 */
package com.jaldeno.dictionary;

public class LangEntry
{

    public final String label;
    public final int value;
    public int state;

    /**
     * The argument order differs from the other constructor. active picks the IconRes.active icon,
     * otherwise IconRes.inactive.
     */
    public LangEntry(int value, String label, boolean active)
    {
        this.label = label;
        this.value = value;
        state = active ? IconRes.active : IconRes.inactive;
    }

    /**
     * A language choice with its icon resource (0 for none).
     */
    public LangEntry(String label, int value, int icon)
    {
        this.label = label;
        this.value = value;
        state = icon;
    }

    public String toString()
    {
        return label;
    }
}
