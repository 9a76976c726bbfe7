/*
 * Callbacks that hand over a selected word or an error text.
 */
package com.welvotor.dictionarylibrary;

public interface TextSelectionListener {
    public void jsError(String error);

    public void jsSelectWord(String word);
}
