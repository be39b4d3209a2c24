package model;

/**
 * One row of NewVocabListActivity: a stored flashcard set with its id, word-id sequence, label
 * ("ҮГИЙН САН - id") and acquired share.
 */
public class NewVocabListItem {
    private int id;
    private String sequence;
    private int mImageResource;
    private String mDate;
    private String mAcquired;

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

    public int getmImageResource() {
        return mImageResource;
    }

    public void setmImageResource(int mImageResource) {
        this.mImageResource = mImageResource;
    }

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public String getmAcquired() {
        return mAcquired;
    }

    public void setmAcquired(String mAcquired) {
        this.mAcquired = mAcquired;
    }
}
