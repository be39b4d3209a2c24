/*
 * Shows the user's own word sets in a RecyclerView and turns each row's option menu into actions
 * on that set: add words, rename, study or delete. Rows are bound from the list given to the
 * constructor, while the menu actions look up the set by the row's position in the static list,
 * database helper and adapter held on NewMineActivity. Each action that touches the database opens
 * the shared helper first and closes it when it is done. After a rename or a delete, the adapter
 * is told to rebind, which also gives every row's listeners fresh positions.
 */
package model;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import gana.nyamas.od00259.vocbuilder.MainActivity;
import gana.nyamas.od00259.vocbuilder.NewMineActivity;
import gana.nyamas.od00259.vocbuilder.NewMiniWordAdd;
import gana.nyamas.od00259.vocbuilder.NewVocabularyActivity;
import gana.nyamas.od00259.vocbuilder.R;

import java.util.ArrayList;

public class NewMineAdapter extends RecyclerView.Adapter<NewMineAdapter.NewMineViewHolder> {

    /**
     * Backing list for binding and for the item count. It is kept by reference, so items that
     * callers add to it or remove from it show only after a notify call.
     */
    private ArrayList<NewMineListItem> mNewMineListItems;

    /**
     * Context used for popups, dialogs, toasts and starting activities.
     */
    private  Context mContext;

    @Override
    public NewMineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot set to false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.newminelistitem,parent,false);
        NewMineViewHolder ovh = new NewMineViewHolder(v);

        return  ovh;
    }

    /**
     * Holds a row's views, found once per holder so that each bind does not search the layout
     * again.
     */
    public static class NewMineViewHolder extends RecyclerView.ViewHolder{

        public ImageView mImageView;
        public TextView mName;
        public TextView mNumber;
        public TextView mAcquired;
        public TextView mTxtOptionDigit;

        public NewMineViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.mineimageicon);
            mName = itemView.findViewById(R.id.minesanname);
            mNumber = itemView.findViewById(R.id.ugiintoo);
            mAcquired = itemView.findViewById(R.id.mineaquired);

            mTxtOptionDigit = itemView.findViewById(R.id.mineOptionDigit);
        }
    }

    public NewMineAdapter(ArrayList<NewMineListItem>newMineListItems,Context context){
        mContext = context;
        mNewMineListItems = newMineListItems;
    }

    @Override
    public void onBindViewHolder(NewMineViewHolder holder, final int position) {
        // The position is final so the listeners below can use it. It is the position at bind time
        // and changes only when the row is bound again.
        final NewMineListItem currentItem = mNewMineListItems.get(position);

        holder.mImageView.setImageResource(currentItem.getmImage());
        holder.mAcquired.setText(currentItem.getmAquired());
        holder.mNumber.setText(currentItem.getmNumber());
        holder.mName.setText(currentItem.getmName());

        // A new listener is set on every bind, replacing the one left from the row's previous
        // item.
        holder.mTxtOptionDigit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu menu = new PopupMenu(mContext, holder.mTxtOptionDigit);

                menu.inflate(R.menu.option_mine);
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()){
                            case R.id.mnu_item_snd:
                                // Does nothing but show a toast message.
                                Toast.makeText(mContext,"Энэ функц дараагийн хувилбарт нэмэгдэнэ.", Toast.LENGTH_SHORT).show();
                                break;

                            case R.id.mnu_item_add:
                                Intent intent = new Intent(mContext, NewMiniWordAdd.class);
                                // Sends the set's database id as a string, not the list position,
                                // even though the extra is named "position".
                                intent.putExtra("position", String.valueOf(NewMineActivity.newMineListItems.get(position).getId()));
                                mContext.startActivity(intent);
                                // Runs right after startActivity returns, before the started
                                // screen has done anything, so it only rebinds the current list.
                                NewMineActivity.mAdapter.notifyDataSetChanged();

                                break;
                            case R.id.mnu_item_chg:

                                // Asks for a new name in a dialog. Nothing changes unless the
                                // positive button is pressed.
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                                builder.setTitle("МИНИЙ ҮГИЙН САНГИЙН ШИНЭ НЭР");
                                builder.setMessage("Шинэ нэрийг оруулна уу.");

                                // Set up the input
                                final EditText input = new EditText(mContext);
                                input.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT));

                                builder.setView(input);

                                // Set up the buttons
                                builder.setPositiveButton("ӨӨРЧИЛ", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Any text is accepted, including an empty string.
                                        String newName = input.getText().toString();
                                        //1.open database
                                        NewMineActivity.mineDatabaseHelper.openDataBase();

                                        //2. update name
                                        NewMineActivity.mineDatabaseHelper.updateName(NewMineActivity.newMineListItems.get(position).getId(),newName);
                                        //3. update listview.
                                        NewMineActivity.newMineListItems.get(position).setmName(newName);
                                        NewMineActivity.mAdapter.notifyDataSetChanged();
                                        //4 close database
                                        NewMineActivity.mineDatabaseHelper.close();

                                    }
                                });

                                builder.show();

                                break;
                            case R.id.mnu_item_mem:
                                NewMineActivity.mineDatabaseHelper.openDataBase();

                                // A set needs at least 10 words to be studied. With 9 words a
                                // toast is shown. With 10, DBTYPE is set to 5 and the vocabulary
                                // screen starts with the set's sequence as its extra.
                                if(NewMineActivity.mineDatabaseHelper.getNumberword(NewMineActivity.newMineListItems.get(position).getId())<10){
                                    Toast.makeText(mContext,"Нэг үгийн санд хамгийн багадаа 10 үг байх ёстой.", Toast.LENGTH_SHORT).show();
                                }else{
                                    MainActivity.DBTYPE =5;

                                    Intent intent1 = new Intent(mContext,NewVocabularyActivity.class);
                                    intent1.putExtra("curSequence",NewMineActivity.mineDatabaseHelper.getSequence(NewMineActivity.newMineListItems.get(position).getId()));
                                    mContext.startActivity(intent1);

                                }

                                // Reached on both branches, after getSequence has been read.
                                NewMineActivity.mineDatabaseHelper.close();
                                break;

                            case R.id.mnu_item_del:
                                //1 open database
                                NewMineActivity.mineDatabaseHelper.openDataBase();

                                //2. execute delete query
                                NewMineActivity.mineDatabaseHelper.deleteFlashcard_sets(NewMineActivity.newMineListItems.get(position).getId());

                                // The static list loses the row and this adapter then rebinds, so
                                // later rows move up one place and their listeners get the new
                                // positions.
                                NewMineActivity.mineDatabaseHelper.close();
                                //3. remove data from list
                                NewMineActivity.newMineListItems.remove(position);
                                //4. notify listview
                                notifyDataSetChanged();

                                break;
                        }

                        // Returns false for every item, which reports the click as not handled.
                        return false;
                    }
                });
                menu.show();
            }
        });

    }



    @Override
    public int getItemCount() {
        // The count follows the constructor's list, not the static one on NewMineActivity.
        return mNewMineListItems.size();
    }


}
