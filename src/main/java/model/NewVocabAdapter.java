/*
 * Shows vocabulary sets in a RecyclerView, one row per NewVocabListItem, with an icon, a date text
 * and an acquired text. Each bound row gets a click handler on its option view that opens a popup
 * menu. The delete entry removes the set from the database through the static helper on
 * MainActivity and from NewVocabListActivity's static list. The memorize entry starts
 * NewVocabularyActivity with the set's sequence. Both entries look up the static list by the
 * position captured when the row was bound, not the adapter's own list.
 */
package model;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gana.nyamas.od00259.vocbuilder.MainActivity;
import gana.nyamas.od00259.vocbuilder.NewVocabListActivity;
import gana.nyamas.od00259.vocbuilder.NewVocabularyActivity;
import gana.nyamas.od00259.vocbuilder.R;

import java.io.IOException;
import java.util.ArrayList;

public class NewVocabAdapter extends RecyclerView.Adapter<NewVocabAdapter.NewVocabViewHolder>
{
    /**
     * Backing list given to the constructor; it supplies row data in onBindViewHolder and the
     * count in getItemCount.
     */
    private ArrayList<NewVocabListItem> mNewVocabListItem ;
    private Context mContext;

    @Override
    public NewVocabViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // Inflated with attachToRoot false because the RecyclerView attaches item views itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.newvocablistitem, viewGroup, false);
        return new NewVocabViewHolder(v);
    }

    public NewVocabAdapter(ArrayList<NewVocabListItem> newVocabListItem,Context context)
    {
        mNewVocabListItem = newVocabListItem;
        mContext = context;
    }
    @Override
    public void onBindViewHolder(final NewVocabViewHolder holder, final int position)
    {

        // The position is final and captured by the listeners below, so a handler keeps the
        // position from its last bind until the row is bound again.
        final NewVocabListItem currentItem = mNewVocabListItem.get(position);
        holder.mImageView.setImageResource(currentItem.getmImageResource());
        holder.mDate.setText(currentItem.getmDate());
        holder.mAcquired.setText(currentItem.getmAcquired());
        // option menu click event
        holder.mTxtOptionDigit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // menu
                PopupMenu popup = new PopupMenu(mContext, holder.mTxtOptionDigit);
                popup.inflate(R.menu.menu_vocab);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.mnu_item_del:
                                //delete flashcard set from db
                                MainActivity.databaseHelper.openDataBase();
                                // The id to delete is read from
                                // NewVocabListActivity.newVocabListArray at the bound position;
                                // the helper is opened just before the delete and closed right
                                // after it.
                                MainActivity.databaseHelper.deleteFlashcard_sets(NewVocabListActivity.newVocabListArray.get(position).getId());
                                MainActivity.databaseHelper.close();

                                // delete flashcard set from the new vocab array, and refresh list
                                NewVocabListActivity.newVocabListArray.remove(position);
                                // Rebinds every row, which also renews the positions captured by
                                // the click handlers after the removal shifts later items up by
                                // one.
                                notifyDataSetChanged();
                                break;
                            case R.id.mnu_item_mem:

                                // memorize flashcard sets. go to this new intent and memorize
                                MainActivity.databaseHelper = new DatabaseHelper(mContext);
                                try
                                {
                                    // A fresh DatabaseHelper has just replaced the shared static
                                    // one; if this throws IOException the trace is printed and the
                                    // intent is still started.
                                    MainActivity.databaseHelper.createDataBase();
                                }
                                catch (IOException e) {
                                    e.printStackTrace();
                                }

                                // go to NewVocabularyActivity, and pass current sequence
                                Intent intent = new Intent(mContext, NewVocabularyActivity.class);
                                MainActivity.databaseHelper.openDataBase();
                                // The sequence is read from the in-memory list and passed under
                                // the key "curSequence"; the open and close around it do not
                                // change the value.
                                intent.putExtra("curSequence", NewVocabListActivity.newVocabListArray.get(position).getSequence()) ;
                                MainActivity.databaseHelper.close();
                                mContext.startActivity(intent);
                                break;
                        }
                        // Returning false reports the menu click as not handled, for either entry.
                        return false;
                    }
                });
                popup.show();
            }
        });

    }


    @Override
    public int getItemCount()
    {
        return mNewVocabListItem.size();
    }



    /**
     * Looks up the four child views of a row layout once, so binding can set them directly.
     */
    public static class NewVocabViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView mImageView;
        public TextView mDate;
        public TextView mAcquired;
        public TextView mTxtOptionDigit;
        public NewVocabViewHolder(View itemView)
        {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.micon);
            mDate = (TextView) itemView.findViewById(R.id.mDate);
            mAcquired = (TextView) itemView.findViewById(R.id.mAcquired);
            mTxtOptionDigit = (TextView) itemView.findViewById(R.id.mOptionDigit);
        }
    }

}
