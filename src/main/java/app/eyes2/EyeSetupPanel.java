package app.eyes2;

import app.widget.StyledTextWidget;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;
import effects2.ShaderEffects;
import layout.Alignment;
import sprite.ButtonClickListener;

/**
 * Preview image above a "Set Eyes" button. Subclasses decide what each click does.
 */
public abstract class EyeSetupPanel extends Table {

    private boolean dirty = false;

    private Table parent;
    private c_2 eyeImage;
    private e_2 eyeRegion;
    private StyledTextWidget setEyesButton;

    public abstract void onEyeImageClicked();

    public abstract void onEyesSelected(Texture selectedEyes);

    /**
     * Re-reads sampleSprite into the preview region. The preview changes only when this is called.
     */
    public void refreshPreview() {

        eyeRegion.m(ShaderEffects.getInstance().sampleSprite.f());
    }

    public EyeSetupPanel(Table parent) {

        this.parent = parent;

        // defaultEyePath must already be loaded into the common assets before this panel is built.
        eyeRegion = new e_2(ShaderEffects.getInstance().assets.common.get(ShaderEffects.getInstance().assets.defaultEyePath, Texture.class));
        eyeImage = new c_2(eyeRegion);

        setEyesButton = new StyledTextWidget("Set Eyes");

        eyeImage.N0(Alignment.CENTER);

        h1(eyeImage).p(150, 150).l();
        h1(setEyesButton).p(150, 60).i(30, 0, 0, 0);

        eyeImage.m(new ButtonClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                super.clicked(event, x, y);
                onEyeImageClicked();
            }
        });
        setEyesButton.m(new ButtonClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                super.clicked(event, x, y);
                // sampleSprite is read at click time, so the subclass gets whatever it holds then.
                onEyesSelected(ShaderEffects.getInstance().sampleSprite.f());
            }
        });

    }
}
