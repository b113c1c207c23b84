/*
 * Builds a vertically scrolling grid of colour swatches inside the given table. The first cell
 * holds the placeholder picture and reports a cancel. Every later cell is a tinted square whose
 * tap hands its colour to onPick. Rows break by a column count taken from the screen width.
 */
package app.eyes2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import effects2.ShaderEffects;
import settings.Settings;
import com.badlogic.gdx.utils.Align;

/**
 * The "Mono" pane: a grid of colour swatches. Cell 0 shows the placeholder and cancels; a tap on a
 * swatch reports its RGB (0 to 1 each) as a Vector3, the tint that mono.png gets.
 */
public abstract class EyePickerD extends ScrollPane {
    /**
     * Fourteen swatch colours as red, green and blue, each from 0 to 1; cell i shows colors[i -
     * 1].
     */
    private static final float[][] colors = {
            {1f, 0f, 0f}, {1f, 0.5f, 0f}, {1f, 1f, 0f}, {0.5f, 1f, 0f},
            {0f, 1f, 0f}, {0f, 1f, 1f}, {0f, 0.5f, 1f}, {0f, 0f, 1f},
            {0.5f, 0f, 1f}, {1f, 0f, 1f}, {1f, 0.4f, 0.7f}, {0.55f, 0.27f, 0.07f},
            {0.5f, 0.5f, 0.5f}, {1f, 1f, 1f}};
    /**
     * Static, so each new picker overwrites it for all pickers; the constructor sets it before any
     * cell is laid out.
     */
    private static int columns = 4;
    private Image[] buttons;

    public EyePickerD(Table table) {
        super(table, ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class));
        // Only vertical scrolling, with no bounce past either end.
        setOverscroll(false, false);
        setScrollingDisabled(true, false);
        // Keeps the rows against the top when the grid is shorter than the pane.
        table.align(Align.top);
        // One slot more than there are colours, because slot 0 is the placeholder.
        buttons = new Image[colors.length + 1];
        // Roughly one 100-unit cell per column; for example, a width of 480 gives 4 columns.
        columns = (int) (Settings.width / 100);
        for (int i = 0; i <= colors.length; i++) {
            if (i == 0) {
                buttons[0] = new Image(new Sprite(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.placeholderPath, Texture.class)));
                buttons[0].addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent e, float x, float y) {
                        super.clicked(e, x, y);
                        onCancelled();
                    }
                });
                // The placeholder takes the first cell of the first row, so swatch indexes below
                // count it as cell 0.
                table.add(buttons[0]).size(90f, 90f).pad(5, 0f, 5, 5f);
            } else {
                // Captured per iteration, so each listener reports its own swatch rather than the
                // last one.
                final float[] rgb = colors[i - 1];
                // The skin's white drawable tinted by setColor draws as the swatch colour.
                buttons[i] = new Image(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath, Skin.class).getDrawable("white"));
                buttons[i].setColor(rgb[0], rgb[1], rgb[2], 1f);
                buttons[i].addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent e, float x, float y) {
                        super.clicked(e, x, y);
                        onPick(false, new Vector3(rgb[0], rgb[1], rgb[2]));
                    }
                });
                // The row ends after the cell where i % columns equals columns - 1. With 4
                // columns, the rows are 0 to 3, 4 to 7, 8 to 11 and 12 to 14.
                if (i % columns == columns - 1) {
                    table.add(buttons[i]).size(90f, 90f).pad(5, 0f, 5, 5f).row();
                } else {
                    table.add(buttons[i]).size(90f, 90f).pad(5, 0f, 5, 5f);
                }
            }
        }
    }

    /** StereoDialog ignores the flag; a swatch tap passes false. */
    public abstract void onPick(boolean horizontal, Vector3 color);

    public abstract void onCancelled();
}
