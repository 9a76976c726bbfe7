package com.welvotor.dictionarylibrary;

import translate.coder.translate.WordSpanTran;

// init(TextView, TranslateWordListenner) and click(...) are WordSpanTran's, inherited.
public class CustomSpanWordUtils extends WordSpanTran {
}
