package app.eyes2;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Action;
import effects2.ShaderEffects;
import settings.Settings;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * Scrolling grid of TILE_COUNT eye tiles. Tile 0 always shows the default eye and reports
 * onDefaultSelected. Tiles 1 to 40 start on the default texture and are swapped for eyePathsJ[x-1]
 * once loading finishes, so eyePathsJ needs at least TILE_COUNT - 1 entries.
 */
public abstract class EyeGallery extends ScrollPane
{
public abstract void onDefaultSelected();
public abstract void onEyeSelected(String path);
private com.badlogic.gdx.scenes.scene2d.ui.Image[] buttons;
private static int TILE_COUNT = 41;
private com.badlogic.gdx.graphics.g2d.Sprite[] previews;
private boolean loading = false;
private Table table;
/**
 * Static, so each new gallery overwrites the value seen by every instance.
 */
private static int columns = 4;

//******************************************************************************
public EyeGallery(Table table)
{
    super(table, ShaderEffects.getInstance().assets.manager.get(
          ShaderEffects.getInstance().assets.skinPath, Skin.class));
    this.table = table;
    setOverscroll(false, false);
    setScrollingDisabled(true, false);
    table.align(Align.top);
    buttons = new com.badlogic.gdx.scenes.scene2d.ui.Image[TILE_COUNT];
    previews = new com.badlogic.gdx.graphics.g2d.Sprite[TILE_COUNT];
    // Tiles per row: a width of 480 gives 4. This must stay at least 1, because a width
    // below 100 makes the modulo below divide by zero.
    columns = (int) (Settings.width / 100);

    for(int x = 0;x < TILE_COUNT;x++)
    {
        if(x == 0)
        {
            previews[x] = new com.badlogic.gdx.graphics.g2d.Sprite(
             ShaderEffects.getInstance().assets.manager.get(
                ShaderEffects.getInstance().assets.placeholderPath, Texture.class));
            buttons[x] = new com.badlogic.gdx.scenes.scene2d.ui.Image(previews[x]);

            previews[x].getTexture().setFilter(Texture.TextureFilter.Linear,
                              Texture.TextureFilter.Linear);
            buttons[x].addListener(
                new ClickListener()
                {
                    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
                     event, float x, float y)
                    {
                        super.clicked(event, x, y);
                        onDefaultSelected();
                    }
                });

            table.add(buttons[x]).size(90, 90).pad(5, 0, 5, 5);
        }
        else
        {
            previews[x] = new com.badlogic.gdx.graphics.g2d.Sprite(
             ShaderEffects.getInstance().assets.manager.get(
                ShaderEffects.getInstance().assets.placeholderPath, Texture.class));
            buttons[x] = new com.badlogic.gdx.scenes.scene2d.ui.Image(previews[x]);

            previews[x].getTexture().setFilter(Texture.TextureFilter.Linear,
                              Texture.TextureFilter.Linear);
            // The click parameter x shadows the loop variable, and a changing loop counter can't
            // be captured. This copy fixes the tile's number, so tile 5 reports "j/eye_j(5).png".
            final int eyeIndex = x;
            buttons[x].addListener(
                new ClickListener()
                {
                    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
                     event, float x, float y)
                    {
                        super.clicked(event, x, y);
                        onEyeSelected("j/eye_j(" + eyeIndex + ").png");
                    }
                });

            // last tile of a column group ends the row
            if(x % columns == (columns - 1))
            {
                // Tile 0 counts as position 0. With 4 columns, tiles 3, 7 and 11 close rows, so
                // every row holds 4 tiles.
                table.add(buttons[x]).size(90, 90).pad(5, 0, 5, 5).row();
            }
            else
            {
                table.add(buttons[x]).size(90, 90).pad(5, 0, 5, 5);
            }
        }
    }

    ShaderEffects.getInstance().assets.eyesJ.setErrorListener(
        new AssetErrorListener()
        {
            // Clears both flags and the indicator so a failed load doesn't leave the category
            // labels blocked by Settings.busy.
            public void error(AssetDescriptor handle, Throwable throwable)
            {
                loading = false;
                Settings.busy = false;
                ShaderEffects.getInstance().settings.setWaitVisible(false);
            }
        });

    setColor(1, 1, 1, 0);
}

//******************************************************************************
public void reloadTextures()
{
    // Set before unloading. It stays true until the fade callback or the error listener clears it.
    Settings.busy = true;
    setColor(1, 1, 1, 0);
    ShaderEffects.getInstance().assets.unloadEyesJ();
    for(int x = 0;x < TILE_COUNT;x++)
    {
        // Tile 0 already holds the default texture, so only tiles 1 onward are reset.
        if(x > 0)
        {
            previews[x].setRegion(
             ShaderEffects.getInstance().assets.manager.get(
                ShaderEffects.getInstance().assets.placeholderPath, Texture.class));
        }
    }
}

//******************************************************************************
public void startLoading()
{
    ShaderEffects.getInstance().assets.loadEyesJ();
    loading = true;
}

//******************************************************************************
@Override
public void act(float delta)
{
    if(loading)
    {
        try
        {
            // Polled on every call while loading; until it returns true the previews keep the
            // default texture.
            if(ShaderEffects.getInstance().assets.eyesJ.update(10))
            {
                loading = false;
                for(int x = 0;x < TILE_COUNT;x++)
                {
                    if(x > 0)
                    {
                        previews[x].setRegion(
                         ShaderEffects.getInstance().assets.eyesJ.get(
                         ShaderEffects.getInstance().assets.eyePathsJ[x-1],
                         Texture.class));

                        previews[x].getTexture().setFilter(Texture.TextureFilter.Linear,
                                          Texture.TextureFilter.Linear);

                        // all eyes loaded: fade the gallery in
                        if(x == (TILE_COUNT-1))
                        {
                            // The fade is attached only at the last tile, after all 40 swaps, so
                            // its callback runs once. It clears busy, marks ready and hides
                            // the loading indicator.
                            addAction(Actions.sequence(
                                Actions.alpha(.0f),
                                Actions.fadeIn(.4f),
                                new Action()
                                {
                                    public boolean act(float delta)
                                    {
                                        Settings.busy = false;
                                        Settings.ready = true;
                                        ShaderEffects.getInstance()
                                                     .settings.setWaitVisible(false);
                                        return true;
                                    }
                                })
                              );
                        }
                    }
                }
            }
        }
        catch(java.lang.Throwable t)
        {
            // Stops polling after any failure so the same error isn't hit again on later calls.
            // Previews swapped before the failure keep their eye textures.
            loading = false;
        }
    }
    super.act(delta);
}
}
