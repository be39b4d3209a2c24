/*
 * Holds one online test row's icon resource id and label, set once in the constructor and read by
 * the list adapter.
 */
package model;

public class NewTestListItem {
    private int mImageResource;
    private String mText1;

    public int getmImageResource() {
        return mImageResource;
    }

    public String getmText1() {
        return mText1;
    }

    public NewTestListItem(int imageResource, String text1)
    {
        mImageResource = imageResource;
        mText1 = text1;
    }
}
