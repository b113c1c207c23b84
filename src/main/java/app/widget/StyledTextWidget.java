package app.widget;

import com.badlogic.gdx.scenes.scene2d.ui.e_2;

import sprite.SpriteRef;

public class StyledTextWidget extends e_2 {

    /**
     * Each constructor builds its own DefaultButtonStyle, so the skin lookups repeat for every
     * widget.
     */
    public StyledTextWidget(SpriteRef sprite) {
        super("", new DefaultButtonStyle());
        T1().a = sprite;
    }

    public StyledTextWidget(String text) {
        super(text, new DefaultButtonStyle());
    }

    public StyledTextWidget(String text, SpriteRef sprite) {
        super(text, new DefaultButtonStyle());
        T1().a = sprite;
        N0();
        h1(Q1()).l();
        h1(S1());
    }
}
