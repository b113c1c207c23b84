package app.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;

import effects2.ShaderEffects;

public class DefaultButtonStyle extends e_2.a_2 {
    public DefaultButtonStyle() {
        // The skin at skinPath must already be loaded in the manager; it is fetched again for each
        // of the three fields.
        font = ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class).I("default-font");
        up = ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class).A("mmmmm");
        down = ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath, Skin.class).A("den");
    }
}
