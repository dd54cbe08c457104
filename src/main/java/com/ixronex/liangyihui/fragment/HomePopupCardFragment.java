/*
 * Shows a home-screen popup as a colored card with a fade animation, an image and a close control.
 * The caller builds arguments with createArgs, and onCreate reads the same entity back into the
 * public field. onViewCreated then loads the entity's image URL and wires both listeners, which
 * reach the entity through this fragment and dismiss it. The order matters: entity must be set in
 * onCreate before onViewCreated reads it.
 */
package com.ixronex.liangyihui.fragment;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.b.a.home.HomeResponse;
import com.ixronex.liangyihui.base.common.card.CardStyle;
import com.ixronex.liangyihui.base.common.card.CardStyles;
import com.ixronex.liangyihui.base.fragments.BaseCardFragment;
import com.ixronex.liangyihui.base.popover.FadePopoverAnimationHelper;
import com.ixronex.liangyihui.base.popover.PopoverAnimationHelper;
import com.ixronex.liangyihui.manager.ImageLoaderManager;

public class HomePopupCardFragment extends BaseCardFragment {

    public HomeResponse.Popup entity;

    /**
     * The key "entity" must match the one onCreate reads back.
     */
    public static Bundle createArgs (HomeResponse.Popup entity) {
        final Bundle args = new Bundle();
        args.putSerializable("entity", entity);
        return args;
    }

    @Override
    protected PopoverAnimationHelper createAnimationHelper() {
        return new FadePopoverAnimationHelper(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.home_popup_upper_card;
    }

    @Override
    protected CardStyle getCardStyle() {
        return CardStyles.COLORED;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Passes null for both captions; the card is closed through the close view and image taps
        // that onViewCreated wires.
        setButtonCaptions(null, null);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        // getArguments() is null for a fragment given no Bundle, so this fragment must be built
        // with createArgs or this line throws.
        this.entity = (HomeResponse.Popup)bundle.getSerializable("entity");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView thumb = (ImageView)view.findViewById(R.id.thumb);
        ImageLoaderManager.getInstance().displayNoDefaultImage(this.entity.url, thumb, new SimpleImageLoadingListener());

        View close = view.findViewById(R.id.close);
        close.setOnClickListener(new HomePopupCloseListener(this));
        // Tapping the image dismisses the card and navigates to the entity's action2 target.
        thumb.setOnClickListener(new HomePopupBuyListener(this));
    }
}
