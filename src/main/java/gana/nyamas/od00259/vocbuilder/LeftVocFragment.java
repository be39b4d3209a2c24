package gana.nyamas.od00259.vocbuilder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Label on the left of the flashcard: what a swipe to the left does next ("param1").
 */
public class LeftVocFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";

    public LeftVocFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voc_label, container, false);
        ((TextView) view.findViewById(R.id.vocLabel)).setText(getArguments().getString(ARG_PARAM1));
        return view;
    }
}
