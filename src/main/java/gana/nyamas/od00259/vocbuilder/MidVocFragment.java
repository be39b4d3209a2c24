package gana.nyamas.od00259.vocbuilder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The flashcard itself: the word ("param1") on its front and the meaning ("param2") on its back,
 * which NewFlashcardActivity.flipHandler turns into view.
 */
public class MidVocFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public MidVocFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mid_voc, container, false);
        ((TextView) view.findViewById(R.id.card_front)).setText(getArguments().getString(ARG_PARAM1));
        ((TextView) view.findViewById(R.id.card_back)).setText(getArguments().getString(ARG_PARAM2));
        return view;
    }
}
