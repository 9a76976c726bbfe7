/*
 * Plain entity for one saved dictionary word: the word, US and UK pronunciation strings with their
 * audio references, meaning, examples, image, a star rating, a note and a favorite flag. The class
 * holds data only, with no checks. The no-argument constructor leaves every String null, stars 0
 * and favorite false, while the full constructor sets all twelve fields at once.
 */
package com.welvotor.dictionarylibrary.entities;

/**
 * Entity mapped to table "VOCABULARY" (see VocabularyDao).
 */
public class Vocabulary {

    /**
     * Boxed Long, so it can be null, unlike the primitive stars and favorite.
     */
    private Long id;
    private String word;
    private String en_us_pron;
    private String en_us_mp3;
    private String en_uk_pron;
    private String en_uk_mp3;
    private String mean;
    private String examples;
    private String img;
    /**
     * Primitive, so it is 0 rather than null when never set, and no range is enforced here.
     */
    private int stars;
    private String note;
    /**
     * False unless set, since the no-argument constructor leaves it at the default.
     */
    private boolean favorite;

    public Vocabulary() {
    }

    /**
     * Arguments follow field declaration order. Most of them are Strings, so swapping two
     * neighbours such as en_us_pron and en_us_mp3 still compiles and silently stores them in the
     * wrong fields.
     */
    public Vocabulary(Long id, String word, String en_us_pron, String en_us_mp3, String en_uk_pron, String en_uk_mp3, String mean, String examples, String img, int stars, String note, boolean favorite) {
        this.id = id;
        this.word = word;
        this.en_us_pron = en_us_pron;
        this.en_us_mp3 = en_us_mp3;
        this.en_uk_pron = en_uk_pron;
        this.en_uk_mp3 = en_uk_mp3;
        this.mean = mean;
        this.examples = examples;
        this.img = img;
        this.stars = stars;
        this.note = note;
        this.favorite = favorite;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getEn_us_pron() {
        return en_us_pron;
    }

    public void setEn_us_pron(String en_us_pron) {
        this.en_us_pron = en_us_pron;
    }

    public String getEn_us_mp3() {
        return en_us_mp3;
    }

    public void setEn_us_mp3(String en_us_mp3) {
        this.en_us_mp3 = en_us_mp3;
    }

    public String getEn_uk_pron() {
        return en_uk_pron;
    }

    public void setEn_uk_pron(String en_uk_pron) {
        this.en_uk_pron = en_uk_pron;
    }

    public String getEn_uk_mp3() {
        return en_uk_mp3;
    }

    public void setEn_uk_mp3(String en_uk_mp3) {
        this.en_uk_mp3 = en_uk_mp3;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public String getExamples() {
        return examples;
    }

    public void setExamples(String examples) {
        this.examples = examples;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
