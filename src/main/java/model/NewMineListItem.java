package model;

/**
 * One row of NewMineActivity: one of the user's own word sets with its id, word-id sequence,
 * name, word count and acquired share.
 */
public class NewMineListItem {
    private int id;
    private String sequence;
    private int mImage;
    private String mName;
    private String mNumber;
    private String mAquired;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public int getmImage() {
        return mImage;
    }

    public void setmImage(int mImage) {
        this.mImage = mImage;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmNumber() {
        return mNumber;
    }

    public void setmNumber(String mNumber) {
        this.mNumber = mNumber;
    }

    public String getmAquired() {
        return mAquired;
    }

    public void setmAquired(String mAquired) {
        this.mAquired = mAquired;
    }
}
