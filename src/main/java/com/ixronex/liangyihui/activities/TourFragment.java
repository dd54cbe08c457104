/*
 * Renders one tour page. The page index arrives through the arguments and picks one of four
 * images, and only the last page shows an enter button that tells the hosting activity the tour is
 * done.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.fragments.BaseFragment;

public class TourFragment extends BaseFragment {
    private int pageIndex;
    TourFinishListener listener;

    public interface TourFinishListener {
        public void onTourFinished();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement TourFinishListener; otherwise this cast throws
        // ClassCastException on attach.
        listener = (TourFinishListener) activity;
    }

    public static TourFragment newInstance(int num) {
        TourFragment f = new TourFragment();

        // 提供pageIndex给fragment
        Bundle args = new Bundle();
        // Stored under num in the arguments, so the index survives the framework recreating the
        // fragment.
        args.putInt("num", num);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to page 0.
        pageIndex = getArguments() != null ? getArguments().getInt("num") : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.tour_fragment_screen, container, false);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.image);
        Button enterButton = (Button) rootView.findViewById(R.id.enter_button);
        // Each of indices 0 to 3 sets its own image; any other index keeps the layout's default
        // image and button visibility.
        if (pageIndex == 0) {
            imageView.setImageResource(R.mipmap.tour_image_1);
            enterButton.setVisibility(View.GONE);
        }

        if (pageIndex == 1) {
            imageView.setImageResource(R.mipmap.tour_image_2);
            enterButton.setVisibility(View.GONE);
        }

        if (pageIndex == 2) {
            imageView.setImageResource(R.mipmap.tour_image_3);
            enterButton.setVisibility(View.GONE);
        }

        // Only page 3 shows and wires the enter button; the other pages hide it.
        if (pageIndex == 3) {
            imageView.setImageResource(R.mipmap.tour_image_4);
            enterButton.setVisibility(View.VISIBLE);
            enterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTourFinished();
                }
            });
        }

        return rootView;
    }
}
