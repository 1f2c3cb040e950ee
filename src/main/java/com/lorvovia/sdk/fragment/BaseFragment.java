/*
 * Fragment base that lets one listener hear when the host activity has been created.
 */
package com.lorvovia.sdk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    private IViewCreateListener listener;

    public BaseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setOnViewCreatedListener(IViewCreateListener listen) {
        listener = listen;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fires only after super.onActivityCreated, so the listener must be set before that point.
        if (listener != null) {
            listener.onBarViewCreated();
        }
    }

    public interface IViewCreateListener {
        void onBarViewCreated();
    }

}
