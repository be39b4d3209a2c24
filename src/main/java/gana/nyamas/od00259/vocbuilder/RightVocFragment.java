package gana.nyamas.od00259.vocbuilder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Label on the right of the flashcard: what a swipe to the right does next ("param1").
 */
public class RightVocFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";

    public RightVocFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_right_voc, container, false);
        ((TextView) view.findViewById(R.id.rightVocText)).setText(getArguments().getString(ARG_PARAM1));
        return view;
    }
}
