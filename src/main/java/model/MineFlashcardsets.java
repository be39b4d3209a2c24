package model;

/**
 * One row of mine.db's flashcardsets table: a user's own word set with its id, "/"-separated
 * word-id sequence, acquired share, word count and name.
 */
public class MineFlashcardsets {
    private int id;
    private String sequence;
    private double acquired;
    private int number;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public double getAcquired() {
        return acquired;
    }

    public void setAcquired(double acquired) {
        this.acquired = acquired;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
