/*
 * Holds the ready-made strings for one history row, all set once in the constructor. Nothing here
 * checks or formats them, so callers must pass finished text.
 */
package edu.soldelix.cs.dartnets.myrun3.models;

/**
 * One row of the history list. The id is the stored entry's key.
 */
public class HistoryModel {
    private String title;
    private String data;
    private String date;
    private String entryType;
    private String id;

    /**
     * All five parameters are Strings, so their order matters: swapping two of them still compiles
     * and shows the wrong text.
     */
    public HistoryModel(String title, String data, String date, String entryType, String id) {
        this.title = title;
        this.data = data;
        this.date = date;
        this.entryType = entryType;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }

    public String getDate() {
        return date;
    }

    public String getEntryType() {
        return entryType;
    }

    public String getId() {
        return id;
    }
}
