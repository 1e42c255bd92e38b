/*
 * A row of the entry screen with a fixed title and a value that setData replaces in place.
 */
package edu.soldelix.cs.dartnets.myrun3.models;

/**
 * One title/value row of the entry screen.
 */
public class ManualEntryModel {
    private String title;
    private String data;

    public ManualEntryModel(String title, String data) {
        this.title = title;
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
