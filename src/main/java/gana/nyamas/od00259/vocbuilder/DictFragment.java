package gana.nyamas.od00259.vocbuilder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Shows the parsed meaning of the searched word, passed by NewDictActivity as "param1".
 */
public class DictFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";

    public DictFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dict, container, false);
        TextView answer = (TextView) view.findViewById(R.id.dictfrag);
        answer.setText(getArguments().getString(ARG_PARAM1));
        return view;
    }
}
