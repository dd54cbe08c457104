/*
 * Card fragment that fills a colored card layout from its argument Bundle. onCreateView reads the
 * title and message strings, an optional icon layout that it inflates into the icon slot, and
 * optional button caption resources. onViewCreated then finds the title and message views, shows
 * whichever text was supplied and sets their colors. Subclasses choose the popover container
 * background through getHostWindow and the message text color through updateTexts. The texts are
 * stored in fields during onCreateView, so onViewCreated relies on running after it, which the
 * fragment lifecycle ensures.
 */
package com.ixronex.liangyihui.base.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.common.card.CardStyle;
import com.ixronex.liangyihui.base.common.card.CardStyles;
import com.ixronex.liangyihui.base.popover.PopoverAnimationHelper;

public abstract class SimpleColoredCardFragment extends BaseCardFragment {
    TextView titleView;
    TextView messageView;
    /**
     * Read from the arguments in onCreateView and applied in onViewCreated; null leaves the
     * matching view as the layout defines it.
     */
    private String titleText2;
    private String messageText;
    ViewGroup popoverContainer;

    @Override
    protected PopoverAnimationHelper createAnimationHelper() {
        return new PopoverAnimationHelper(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.simple_colored_upper_card;
    }

    @Override
    protected CardStyle getCardStyle() {
        return CardStyles.COLORED;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            titleText2 = args.getString("TITLE_RES_ID");
            messageText = args.getString("MESS_RES_ID");
            // An icon layout id of 0, which is also the default when the key is absent, means no
            // icon is inflated.
            int resource = args.getInt("ICON_LAYOUT_ID", 0);

            if (resource != 0) {
                final ViewGroup icon = (ViewGroup) result.findViewById(R.id.colored_upper_card_icon);
                // attachToRoot is false so the inflated view gets layout params for the icon
                // group, and it is then added explicitly.
                icon.addView(inflater.inflate(resource, icon, false));
            }
            int leftButtonCaptionId = args.getInt("LEFT_BUTTON_ACTION_CAPTION_ID", 0);
            int rightButtonCaptionId = args.getInt("RIGHT_BUTTON_ACTION_CAPTION_ID", 0);

            // A caption id of 0 or below passes null for that side; for example, left 0 with a
            // valid right id gives setButtonCaptions(null, rightText).
            setButtonCaptions((leftButtonCaptionId > 0)?getString(leftButtonCaptionId):null, (rightButtonCaptionId > 0)?getString(rightButtonCaptionId):null);
        }
        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        popoverContainer = (ViewGroup) view.findViewById(R.id.popover_container);
        // The int from getHostWindow is used as a color value for the container background.
        int background = getHostWindow();
        popoverContainer.setBackgroundColor(background);
        titleView = (TextView) view.findViewById(R.id.simple_colored_card_title);
        messageView = (TextView) view.findViewById(R.id.simple_colored_card_message);

        // Visibility is only switched to VISIBLE when text exists; without text the view keeps the
        // visibility set in the layout.
        if (titleText2 != null) {
            titleView.setText(titleText2);
            titleView.setVisibility(View.VISIBLE);
        }
        titleView.setTextColor(getTitleTextColor());

        if (messageText!= null) {
            messageView.setText(messageText);
            messageView.setVisibility(View.VISIBLE);
        }
        // The subclass supplies the message text color, which is applied whether or not a message
        // was given.
        int messageTextColor = updateTexts();
        messageView.setTextColor(messageTextColor);
    }

    /**
     * Default title color; subclasses may override it.
     */
    protected int getTitleTextColor() {
        return Color.WHITE;
    }

    protected abstract int getHostWindow();

    protected abstract int updateTexts();
}
