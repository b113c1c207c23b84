/*
 * Builds an ImageTextButton style from the skin that ShaderEffects' asset manager holds: its
 * default font, and two drawables from the skin for the up and down states. The skin must already
 * be loaded, because the manager's get is called in the constructor.
 */
package app.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;

import effects2.ShaderEffects;

public class DefaultButtonStyle extends ImageTextButton.ImageTextButtonStyle {
    public DefaultButtonStyle() {
        font = ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getFont("default-font");
        up = ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getDrawable("mmmmm");
        down = ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getDrawable("den");
    }
}
