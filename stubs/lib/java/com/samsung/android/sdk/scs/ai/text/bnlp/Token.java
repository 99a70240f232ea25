package com.samsung.android.sdk.scs.ai.text.bnlp;

/**
 * Stands for one token of the phone's AI text analysis: the text as written, its base form and its
 * part-of-speech tag.
 */
public class Token {
    private final String rawText;
    private final String lemma;
    private final String posTag;

    public Token(String rawText, String lemma, String posTag) {
        this.rawText = rawText;
        this.lemma = lemma;
        this.posTag = posTag;
    }

    public String getRawText() {
        return rawText;
    }

    public String getLemma() {
        return lemma;
    }

    public String getPosTag() {
        return posTag;
    }
}
