package com.welvotor.dictionarylibrary;

import translate.coder.translate.WordListennerTran;

// Same contract as WordListennerTran (translateWord(String)); an implementer serves both names.
public interface TranslateWordListenner extends WordListennerTran {
}
