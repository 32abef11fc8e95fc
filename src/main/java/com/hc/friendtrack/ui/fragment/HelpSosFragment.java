/*
 * Shows one static help page by inflating fragment_help_sos; newInstance returns a fresh fragment
 * without storing any arguments, so instances never differ.
 */
package com.hc.friendtrack.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hc.friendtrack.R;

/**
 * A page of the help screen: 紧急求助.
 */
public class HelpSosFragment extends Fragment {

    public static HelpSosFragment newInstance(String param1, String param2) {
        return new HelpSosFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false since the fragment manager attaches the view itself.
        return inflater.inflate(R.layout.fragment_help_sos, container, false);
    }
}
