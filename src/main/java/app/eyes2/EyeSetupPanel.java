/*
 * Shows a 150 by 150 preview above a Set Eyes button and passes both clicks to subclass callbacks.
 * The preview starts on the placeholder and changes only when refreshPreview copies the texture of
 * the ShaderEffects sampleSprite into the Sprite the Image draws from. The button reads that
 * sample texture at click time, so onEyesSelected gets the current texture even if the preview was
 * not refreshed.
 */
package app.eyes2;

import app.widget.StyledTextWidget;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import effects2.ShaderEffects;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public abstract class EyeSetupPanel extends Table {

    private boolean dirty = false;

    private Table parent;
    private Image eyeImage;
    /**
     * The Image draws from this Sprite, so calling setRegion on it swaps the preview in place.
     */
    private Sprite eyeRegion;
    private StyledTextWidget setEyesButton;

    public abstract void onEyeImageClicked();

    public abstract void onEyesSelected(Texture selectedEyes);

    public void refreshPreview() {

        // Passing a whole Texture makes the region cover all of it, while the cell stays 150 by
        // 150.
        eyeRegion.setRegion(ShaderEffects.getInstance().sampleSprite.getTexture());
    }

    public EyeSetupPanel(Table parent) {

        this.parent = parent;

        // placeholderPath must already be loaded into the main manager before this panel is built.
        eyeRegion = new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.placeholderPath, Texture.class));
        eyeImage = new Image(eyeRegion);

        setEyesButton = new StyledTextWidget("Set Eyes");

        // fit scales the texture into the 150 cell and keeps its aspect ratio, so a non-square
        // texture leaves empty bands.
        eyeImage.setScaling(Scaling.fit);

        // The image ends its row, so the button sits below it, 30 units lower.
        add(eyeImage).size(150, 150).row();
        add(setEyesButton).size(150, 60).pad(30, 0, 0, 0);

        eyeImage.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                super.clicked(event, x, y);
                onEyeImageClicked();
            }
        });
        setEyesButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                super.clicked(event, x, y);
                onEyesSelected(ShaderEffects.getInstance().sampleSprite.getTexture());
            }
        });

    }
}
