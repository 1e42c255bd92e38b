/*
 * Sugar ORM record for one exercise entry. Extending SugarRecord gives it save, find, listAll and
 * first, and each private field becomes a column. Every value is a String holding already
 * formatted text, units included, such as "30 mins", so nothing is parsed on read. Email links an
 * entry to a profile and can only be written here; queries filter on it as the email column.
 */
package edu.soldelix.cs.dartnets.myrun3.models.database;

import com.orm.SugarRecord;

/**
 * One stored exercise entry. Sugar makes its table from these fields.
 */
public class ExerciseEntityModel extends SugarRecord {
    private String activityType;
    private String email;
    private String entryType;
    /**
     * Kept apart from Sugar's own numeric id; the tests expect it to hold the save time in
     * milliseconds, as a string.
     */
    private String key;
    private String date;
    private String time;
    private String duration;
    private String distance;
    private String calorie;
    private String heartbeat;
    /**
     * Stays null unless it is set, so an entry saved without a comment reads back null, not an
     * empty string.
     */
    private String comment;

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEntryType() {
        return entryType;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getHeartbeat() {
        return heartbeat;
    }

    public void setHeartbeat(String heartbeat) {
        this.heartbeat = heartbeat;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
