/*
 * Creates image-and-text buttons, each with a fresh DefaultButtonStyle, so setting imageUp on one
 * button does not change the others.
 */
package app.widget;

import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class StyledTextWidget extends ImageTextButton {

    public StyledTextWidget(Drawable sprite) {
        super("", new DefaultButtonStyle());
        getStyle().imageUp = sprite;
    }

    public StyledTextWidget(String text) {
        super(text, new DefaultButtonStyle());
    }

    public StyledTextWidget(String text, Drawable sprite) {
        super(text, new DefaultButtonStyle());
        getStyle().imageUp = sprite;
        // Rebuilds the layout so the image sits in its own row above the label instead of beside
        // it.
        clearChildren();
        add(getImage()).row();
        add(getLabel());
    }
}
