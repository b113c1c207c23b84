/*
 * Builds a sideways-scrolling strip of 22 shader-filtered thumbnails that all draw the same image,
 * each with its own filter number and strength, and reports the clicked one to a subclass. The
 * constructor does all setup in a fixed order: fetch the skin, load the image, create the actors,
 * set shader, filter and strength, attach click listeners, place the actors as cells of an inner
 * table wrapped in a scroll pane, add the panel to the stage, and mark the first option. A click
 * runs selectOption, which clears every mark through clearSelection and then sets one, and then
 * calls onOptionSelected with that option's number.
 */
package app.ui.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;

import effects2.ShaderEffects;
import settings.Settings;
import app.actor.ShaderSpriteActor;

/**
 * A scrolling row of 22 selectable options built from one texture. Subclasses learn which option
 * the user clicked through onOptionSelected. The indices run from 0 to 21 and match both the
 * option fields and their filter indices.
 */
public abstract class OptionPanel extends Table {

    /**
     * Stage passed in by the caller. The constructor adds this panel to it as a direct child
     * before returning.
     */
    private final Stage group;
    /**
     * Inner table that lays the 22 actors out as cells of a single row, since none of the grid.add
     * calls is followed by row().
     */
    private final Table grid;
    /**
     * Wraps grid so the row can scroll sideways. With 22 columns of 102 px each, the content is
     * 2244 px wide.
     */
    private final ScrollPane scrollPane;

    /**
     * One texture backs all 22 actors. Only the filter, strength and listener differ between
     * them.
     */
    private Sprite texture;

    /**
     * One field per option, numbered to match its filter index and the value passed to
     * onOptionSelected. Each is a separate actor, so each can carry its own filter, strength,
     * listener and selection mark.
     */
    private ShaderSpriteActor option0;
    private ShaderSpriteActor option1;
    private ShaderSpriteActor option2;
    private ShaderSpriteActor option3;
    private ShaderSpriteActor option4;
    private ShaderSpriteActor option5;
    private ShaderSpriteActor option6;
    private ShaderSpriteActor option7;
    private ShaderSpriteActor option8;
    private ShaderSpriteActor option9;
    private ShaderSpriteActor option10;
    private ShaderSpriteActor option11;
    private ShaderSpriteActor option12;
    private ShaderSpriteActor option13;
    private ShaderSpriteActor option14;
    private ShaderSpriteActor option15;
    private ShaderSpriteActor option16;
    private ShaderSpriteActor option17;
    private ShaderSpriteActor option18;
    private ShaderSpriteActor option19;
    private ShaderSpriteActor option20;
    private ShaderSpriteActor option21;

    /**
     * Every click listener checks this flag. While it is false, a click neither moves the mark nor
     * notifies the subclass.
     */
    private boolean interactive = true;

    /**
     * Requires the skin at assets.skinPath to be loaded in the asset manager already, because
     * AssetManager.get throws for an asset that is not loaded.
     */
    public OptionPanel(final Stage group) {
        // The skin comes from the shared ShaderEffects asset manager through the same lookup that
        // SettingsWindow uses.
        super(ShaderEffects.getInstance().assets.manager.get(
                ShaderEffects.getInstance().assets.skinPath, Skin.class));
        this.group = group;

        // The grid needs no skin of its own. It is only a layout container for the option actors.
        grid = new Table();
        scrollPane = new ScrollPane(grid);
        // Overscroll is turned off at both ends and vertical scrolling is disabled, so the strip
        // only moves horizontally.
        scrollPane.setOverscroll(false, false);
        scrollPane.setScrollingDisabled(false, true);
        // The panel is as wide as Settings.width and 130 high. Each cell is also 130 high, plus 3
        // px above and 3 px below, so the row itself needs 136 px.
        setSize(Settings.width, 130);

        // Create option sprites
        texture = new Sprite(new Texture("girl.jpg"));

        // Create each option with its own actor
        option0 = new ShaderSpriteActor(texture);
        // Every option is constructed from the same Sprite instance, the one held in the texture
        // field.
        option1 = new ShaderSpriteActor(texture);
        option2 = new ShaderSpriteActor(texture);
        option3 = new ShaderSpriteActor(texture);
        option4 = new ShaderSpriteActor(texture);
        option5 = new ShaderSpriteActor(texture);
        option6 = new ShaderSpriteActor(texture);
        option7 = new ShaderSpriteActor(texture);
        option8 = new ShaderSpriteActor(texture);
        option9 = new ShaderSpriteActor(texture);
        option10 = new ShaderSpriteActor(texture);
        option11 = new ShaderSpriteActor(texture);
        option12 = new ShaderSpriteActor(texture);
        option13 = new ShaderSpriteActor(texture);
        option14 = new ShaderSpriteActor(texture);
        option15 = new ShaderSpriteActor(texture);
        option16 = new ShaderSpriteActor(texture);
        option17 = new ShaderSpriteActor(texture);
        option18 = new ShaderSpriteActor(texture);
        option19 = new ShaderSpriteActor(texture);
        option20 = new ShaderSpriteActor(texture);
        option21 = new ShaderSpriteActor(texture);

        // The shader is switched on for every option, including option0, whose strength is set to
        // 0 below.
        option0.setShaderOn(true);
        option1.setShaderOn(true);
        option2.setShaderOn(true);
        option3.setShaderOn(true);
        option4.setShaderOn(true);
        option5.setShaderOn(true);
        option6.setShaderOn(true);
        option7.setShaderOn(true);
        option8.setShaderOn(true);
        option9.setShaderOn(true);
        option10.setShaderOn(true);
        option11.setShaderOn(true);
        option12.setShaderOn(true);
        option13.setShaderOn(true);
        option14.setShaderOn(true);
        option15.setShaderOn(true);
        option16.setShaderOn(true);
        option17.setShaderOn(true);
        option18.setShaderOn(true);
        option19.setShaderOn(true);
        option20.setShaderOn(true);
        option21.setShaderOn(true);

        // The filter index equals the option number, and the same number is passed to
        // onOptionSelected. SettingsWindow.applyMode reads that number as its mode, so renumbering
        // one side without the other mismatches the picture and the slider range.
        option0.setFilter(0);
        option1.setFilter(1);
        option2.setFilter(2);
        option3.setFilter(3);
        option4.setFilter(4);
        option5.setFilter(5);
        option6.setFilter(6);
        option7.setFilter(7);
        option8.setFilter(8);
        option9.setFilter(9);
        option10.setFilter(10);
        option11.setFilter(11);
        option12.setFilter(12);
        option13.setFilter(13);
        option14.setFilter(14);
        option15.setFilter(15);
        option16.setFilter(16);
        option17.setFilter(17);
        option18.setFilter(18);
        option19.setFilter(19);
        option20.setFilter(20);
        option21.setFilter(21);

        // Each option gets its own strength value. Only option0 gets 0, and options 7, 8, 9, 11
        // and 12 get the largest value, 1.
        option0.setStrength(0f);
        // Some of these strengths equal the first value SettingsWindow.applyMode reports for the
        // same mode. Option3's 0.225 is its slider start of 45 times its scale of 0.005, and
        // option1's 0.3 is 30 times 0.01.
        option1.setStrength(0.3f);
        option2.setStrength(0.3f);
        option3.setStrength(0.225f);
        option4.setStrength(0.4f);
        option5.setStrength(0.5f);
        option6.setStrength(0.5f);
        option7.setStrength(1f);
        option8.setStrength(1f);
        option9.setStrength(1f);
        option10.setStrength(0.5f);
        option11.setStrength(1f);
        option12.setStrength(1f);
        option13.setStrength(0.3f);
        option14.setStrength(0.3f);
        option15.setStrength(0.3f);
        option16.setStrength(0.5f);
        option17.setStrength(0.5f);
        option18.setStrength(0.5f);
        option19.setStrength(0.5f);
        option20.setStrength(0.5f);
        option21.setStrength(0.5f);

        // Add touch listeners
        option0.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // super.clicked runs before the interactive check. selectOption moves the mark
                // before onOptionSelected runs, so a subclass reacting to the click already finds
                // this option marked.
                if (interactive) {
                    selectOption(option0);
                    onOptionSelected(0);
                }
            }
        });
        // Each listener captures its own option field and a literal number. If a copied block
        // changes only one of the two, the click marks one option but reports another.
        option1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option1);
                    onOptionSelected(1);
                }
            }
        });
        option2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option2);
                    onOptionSelected(2);
                }
            }
        });
        option3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option3);
                    onOptionSelected(3);
                }
            }
        });
        option4.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option4);
                    onOptionSelected(4);
                }
            }
        });
        option5.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option5);
                    onOptionSelected(5);
                }
            }
        });
        option6.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option6);
                    onOptionSelected(6);
                }
            }
        });
        option7.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option7);
                    onOptionSelected(7);
                }
            }
        });
        option8.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option8);
                    onOptionSelected(8);
                }
            }
        });
        option9.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option9);
                    onOptionSelected(9);
                }
            }
        });
        option10.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option10);
                    onOptionSelected(10);
                }
            }
        });
        option11.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option11);
                    onOptionSelected(11);
                }
            }
        });
        option12.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option12);
                    onOptionSelected(12);
                }
            }
        });
        option13.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option13);
                    onOptionSelected(13);
                }
            }
        });
        option14.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option14);
                    onOptionSelected(14);
                }
            }
        });
        option15.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option15);
                    onOptionSelected(15);
                }
            }
        });
        option16.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option16);
                    onOptionSelected(16);
                }
            }
        });
        option17.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option17);
                    onOptionSelected(17);
                }
            }
        });
        option18.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option18);
                    onOptionSelected(18);
                }
            }
        });
        option19.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option19);
                    onOptionSelected(19);
                }
            }
        });
        option20.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option20);
                    onOptionSelected(20);
                }
            }
        });
        option21.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option21);
                    // Option 21 is the last index. SettingsWindow.applyMode groups it with 16 to
                    // 20, and any number past it would take that method's fallback branch.
                    onOptionSelected(21);
                }
            }
        });
        // Scaling.fit is the libgdx mode that scales a source as large as it can inside the target
        // while keeping its aspect ratio. One shared value is handed to each of these actors.
        Scaling fit = Scaling.fit;
        option1.setScaling(fit);
        option2.setScaling(fit);
        option3.setScaling(fit);
        option4.setScaling(fit);
        option5.setScaling(fit);
        option6.setScaling(fit);
        option7.setScaling(fit);
        option8.setScaling(fit);
        option9.setScaling(fit);
        option10.setScaling(fit);
        option11.setScaling(fit);
        option12.setScaling(fit);
        option13.setScaling(fit);
        option14.setScaling(fit);
        option15.setScaling(fit);
        option16.setScaling(fit);
        option17.setScaling(fit);
        option18.setScaling(fit);
        option19.setScaling(fit);
        option20.setScaling(fit);
        option21.setScaling(fit);

        // Cell geometry: each option is 100 by 130, with 1 px padding left and right and 3 px
        // above and below. Neighbouring thumbnails therefore sit 2 px apart, and each column is
        // 102 px wide.
        float sprW = 100;
        float sprH = 130;
        float pad = 1;
        float margin = 3;
        // Cells are added in option order, so the on-screen order from left to right is 0 to 21.
        grid.add(option0).size(sprW, sprH).pad(margin, pad, margin, pad);
        grid.add(option1).size(sprW, sprH).pad(margin, pad, margin, pad);
        grid.add(option2).size(sprW, sprH).pad(margin, pad, margin, pad);
        grid.add(option3).size(sprW, sprH).pad(margin, pad, margin, pad);
        grid.add(option4).size(sprW, sprH).pad(margin, pad, margin, pad);
        grid.add(option5).size(sprW, sprH).pad(margin, pad, margin, pad);
        grid.add(option6).size(sprW, sprH).pad(margin, pad, margin, pad);
        grid.add(option7).size(sprW, sprH).pad(margin, pad, margin, pad);
        grid.add(option8).size(sprW, sprH).pad(margin, pad, margin, pad);
        grid.add(option9).size(sprW, sprH).pad(margin, pad, margin, pad);
        grid.add(option10).size(sprW, sprH).pad(margin, pad, margin, pad);
        grid.add(option11).size(sprW, sprH).pad(margin, pad, margin, pad);
        grid.add(option12).size(sprW, sprH).pad(margin, pad, margin, pad);
        grid.add(option13).size(sprW, sprH).pad(margin, pad, margin, pad);
        grid.add(option14).size(sprW, sprH).pad(margin, pad, margin, pad);
        grid.add(option15).size(sprW, sprH).pad(margin, pad, margin, pad);
        grid.add(option16).size(sprW, sprH).pad(margin, pad, margin, pad);
        grid.add(option17).size(sprW, sprH).pad(margin, pad, margin, pad);
        grid.add(option18).size(sprW, sprH).pad(margin, pad, margin, pad);
        grid.add(option19).size(sprW, sprH).pad(margin, pad, margin, pad);
        grid.add(option20).size(sprW, sprH).pad(margin, pad, margin, pad);
        grid.add(option21).size(sprW, sprH).pad(margin, pad, margin, pad);

        // The scroll pane is the panel's only cell, padded 1 px at the top and bottom and 5 px at
        // the left and right.
        add(scrollPane).pad(1, 5, 1, 5);

        // The panel adds itself to the stage. If a caller later adds it to another group, scene2d
        // first removes it from the stage, because an actor has only one parent.
        group.addActor(this);

        // Marks option0 as the starting selection without calling onOptionSelected, so the
        // subclass is not notified of this initial choice.
        selectOption(option0);
    }

    /**
     * Keeps at most one option marked: all marks are cleared first, then the given option is
     * marked. The mark is scene2d's debug outline around the actor's bounds.
     */
    private void selectOption(final ShaderSpriteActor option) {
        clearSelection();
        option.setDebug(true);
    }

    /**
     * Receives the clicked option's number, 0 to 21, after the mark has already moved. Only the
     * click listeners call it, and only while interactive is true.
     */
    public abstract void onOptionSelected(final int col);

    /**
     * Turns off the mark on all 22 options, which leaves none marked. Being public, it can also be
     * called from outside the class.
     */
    public void clearSelection() {
        option0.setDebug(false);
        option1.setDebug(false);
        option2.setDebug(false);
        option3.setDebug(false);
        option4.setDebug(false);
        option5.setDebug(false);
        option6.setDebug(false);
        option7.setDebug(false);
        option8.setDebug(false);
        option9.setDebug(false);
        option10.setDebug(false);
        option11.setDebug(false);
        option12.setDebug(false);
        option13.setDebug(false);
        option14.setDebug(false);
        option15.setDebug(false);
        option16.setDebug(false);
        option17.setDebug(false);
        option18.setDebug(false);
        option19.setDebug(false);
        option20.setDebug(false);
        option21.setDebug(false);
    }
}
