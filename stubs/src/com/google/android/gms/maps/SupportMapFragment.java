// Stand-in for SupportMapFragment (com.google.android.gms:play-services-maps), whose map needs Google Play services,
// which doesn't run under Robolectric.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** A fragment whose view is a MapView; getMapAsync before the view exists waits for it. */
public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapView view = new MapView(inflater.getContext());
        view.onCreate(savedInstanceState);
        for (OnMapReadyCallback callback : waiting) view.getMapAsync(callback);
        waiting.clear();
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        View view = getView();
        if (view instanceof MapView) ((MapView) view).getMapAsync(callback);
        else waiting.add(callback);
    }
}
