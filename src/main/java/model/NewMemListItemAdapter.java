/*
 * Feeds a RecyclerView of two-sided memorize cards, binding an icon, a front text and a back text
 * for each row. Tapping a row's option view flips that row's card with two animator sets loaded
 * from resources, and four seconds later flips it back. The flip state is kept in adapter-wide
 * fields rather than in the holders, so at most one card rotates at a time across the whole list.
 * The rotating flag is set when a tap is accepted and is cleared only by the delayed flip-back.
 */
package model;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gana.nyamas.od00259.vocbuilder.R;

import java.util.ArrayList;

public class NewMemListItemAdapter extends RecyclerView.Adapter<NewMemListItemAdapter.NewMemListItemViewHolder> {
    private ArrayList<NewMemorizeListItem> newMemorizeListItems;
    /**
     * Views and animators of the card tapped most recently; each accepted tap overwrites them, and
     * the delayed runnable reads them.
     */
    private TextView frontCard, backCard;
    private AnimatorSet frontAnim, backAnim;
    /**
     * Reset to true at the start of every accepted tap, so a tap always takes the first branch and
     * the flip-back always takes the else branch.
     */
    private boolean isFront = true;
    /**
     * Blocks overlapping flips: taps are ignored while this is true.
     */
    private boolean rotating = false;
private Context mContext;

    public static class NewMemListItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public TextView mfrontTextView;
        public TextView mbackTextView;
        public TextView mTxtOptionDigit;



        public NewMemListItemViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.memicon);
            mfrontTextView = itemView.findViewById(R.id.card_front_mem);
            mbackTextView = itemView.findViewById(R.id.card_back_mem);
            mTxtOptionDigit = itemView.findViewById(R.id.memOptionDigit);


        }


    }


    /**
     * The context is required because each tap reads the display density and loads animator
     * resources through it.
     */
    public NewMemListItemAdapter(ArrayList<NewMemorizeListItem> newConfigMemorizeListItems, Context context) {
        mContext = context;
        newMemorizeListItems = newConfigMemorizeListItems;
    }



    @Override
    public NewMemListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.newmemorizecardview, parent, false);
        NewMemListItemViewHolder evh = new NewMemListItemViewHolder(v);
        return evh;
    }

    @Override
    public void onBindViewHolder(final NewMemListItemViewHolder holder, final int position) {
        NewMemorizeListItem currentItem = newMemorizeListItems.get(position);
        holder.mImageView.setImageResource(currentItem.getmImageResource());
        holder.mfrontTextView.setText(currentItem.getmTextview1());
        holder.mbackTextView.setText(currentItem.getmTextview2());

        holder.mTxtOptionDigit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Ignoring taps while a flip runs keeps the shared fields pointing at one card
                // until its flip-back has run.
                if (!rotating) {
                    rotating = true;
                    isFront = true;
                    final float scale = mContext.getApplicationContext().getResources().getDisplayMetrics().density;
                    frontCard = holder.mfrontTextView;
                    backCard = holder.mbackTextView;
                    // Scaling the camera distance by density keeps the 3D perspective alike across
                    // screens; at density 2.0 it is 16000 pixels.
                    frontCard.setCameraDistance(8000 * scale);
                    backCard.setCameraDistance(8000 * scale);
                    // New animator sets are loaded on every accepted tap, so each flip starts from
                    // fresh animators.
                    frontAnim = (AnimatorSet) AnimatorInflater.loadAnimator(mContext.getApplicationContext(), R.animator.front_animator);
                    backAnim = (AnimatorSet) AnimatorInflater.loadAnimator(mContext.getApplicationContext(), R.animator.back_animator);
                    if (isFront) {
                        frontAnim.setTarget(frontCard);
                        backAnim.setTarget(backCard);
                        frontAnim.start();
                        backAnim.start();
                        isFront = false;
                    } else {
                        frontAnim.setTarget(backCard);
                        backAnim.setTarget(frontCard);
                        backAnim.start();
                        frontAnim.start();
                        isFront = true;
                    }
                    // flip the card back after a delay
                    new Handler().postDelayed(
                            new Runnable() {
                                // The Handler was created on the thread that handled the click, so
                                // this runs there after 4000 ms. With isFront now false, it swaps
                                // the animator targets to reverse the flip, then clears rotating.
                                public void run() {
                                    if (isFront) {
                                        frontAnim.setTarget(frontCard);
                                        backAnim.setTarget(backCard);
                                        frontAnim.start();
                                        backAnim.start();
                                        isFront = false;
                                    } else {
                                        frontAnim.setTarget(backCard);
                                        backAnim.setTarget(frontCard);
                                        backAnim.start();
                                        frontAnim.start();
                                        isFront = true;
                                    }
                                    rotating = false;
                                }
                            }, 4000);

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return newMemorizeListItems.size();
    }
}
