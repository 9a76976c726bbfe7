/*
 * Plain holder pairing a language id with its display name.
 */
package com.welvotor.dictionarylibrary;

public class Language {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
