/*
 * Plain data holder for one memorize-card row: an icon resource id and three strings, with getters
 * and setters and no logic.
 */
package model;

public class NewMemorizeListItem {
    private int mImageResource;
    /**
     * NewMemListItemAdapter shows this text on the card front and mTextview2 on the back.
     */
    private String mTextview1;
    private String mTextview2;
    private String mTextview3;

    public int getmImageResource() {
        return mImageResource;
    }

    public void setmImageResource(int mImageResource) {
        this.mImageResource = mImageResource;
    }

    public String getmTextview1() {
        return mTextview1;
    }

    public void setmTextview1(String mTextview1) {
        this.mTextview1 = mTextview1;
    }

    public String getmTextview2() {
        return mTextview2;
    }

    public void setmTextview2(String mTextview2) {
        this.mTextview2 = mTextview2;
    }

    public String getmTextview3() {
        return mTextview3;
    }

    public void setmTextview3(String mTextview3) {
        this.mTextview3 = mTextview3;
    }
}
