/*
 * Builds a sideways-scrolling strip of 19 category labels between two arrow buttons, adds itself
 * to the given stage and passes each tapped category to the subclass as a fixed integer code
 * through onCategorySelected. Arrow taps move the strip by twice Settings.scrollStep. Label taps
 * are ignored while Settings.busy is set, which EyeGallery.reloadTextures sets and its fade
 * callback or error listener clears. A tapped label is first marked by selectLabel, which turns it
 * GREEN and gives it a debug outline, and only then is its code reported.
 */
package app.eyes2;

import app.widget.StyledTextWidget;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import effects2.ShaderEffects;
import settings.Settings;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * Abstract only because of onCategorySelected, so a subclass decides what each category code does.
 * The constructor finishes by adding the menu to the stage, so a subclass has no later setup call
 * to make.
 */
public abstract class SkinMenu extends Table
{
/**
 * Receives a code fixed by each label's listener: Mono 1000, Custom 0, Realistic1 and Realistic2 1
 * and 2, Animal 3, Ninja 4, Flags 5, Others 6, Realistic3 and Realistic4 7 and 8, Rainbow 9,
 * Diamond 10, Tech 11, Rainbow3 12, Rainbow2 13, Real 14 and the three new labels 15 to 17. The
 * code follows neither the strip order nor the bracketed text, so Ninja shows [0] but reports 4.
 */
public abstract void onCategorySelected(int category);
/**
 * A new label must be added here, in selectLabel, in the setAlignment list, in labelTable and given its own
 * listener. Otherwise it keeps its highlight after another label is chosen.
 */
public void clearHighlights()
{
    // setDebug(true) is the outline that selectLabel puts on the chosen label, and turning it off
    // on all 19 removes it from whichever label had it. Because the method is public, a caller can
    // clear the outlines without touching colours, and the last chosen label then keeps its GREEN
    // text.
    monoLabel.setDebug(false);
    customLabel.setDebug(false);
    realistic1Label.setDebug(false);
    realistic2Label.setDebug(false);
    animalLabel.setDebug(false);
    ninjaLabel.setDebug(false);
    flagsLabel.setDebug(false);
    othersLabel.setDebug(false);
    realistic3Label.setDebug(false);
    realistic4Label.setDebug(false);
    rainbowLabel.setDebug(false);
    diamondLabel.setDebug(false);
    techLabel.setDebug(false);
    rainbow3Label.setDebug(false);
    rainbow2Label.setDebug(false);
    realLabel.setDebug(false);
    newLabel1.setDebug(false);
    newLabel2.setDebug(false);
    newLabel3.setDebug(false);
}
/**
 * Used only in the constructor, which adds this menu to it.
 */
private com.badlogic.gdx.scenes.scene2d.Stage stage;
/**
 * Checked first by every arrow and label listener. While it is false, those clicks still arrive
 * but change nothing.
 */
private boolean scrollEnabled = true;
/**
 * Sideways-only scroller around labelTable, placed between the two arrows, which move it with
 * scrollTo.
 */
private ScrollPane scroll;
/**
 * A single row that holds all 19 labels in display order. It is never ended with row(), so each
 * new label extends the row to the right.
 */
private Table labelTable;
/**
 * Arrow built from the atlas region "back". A tap raises the scroll x.
 */
private StyledTextWidget leftArrow;
/**
 * Arrow built from the atlas region "go". A tap lowers the scroll x.
 */
private StyledTextWidget rightArrow;
/**
 * All label fields are created in the constructor before any listener is attached, so the
 * listeners and selectLabel use them without null checks.
 */
private Label monoLabel;
private Label customLabel;
private Label realLabel;
private Label realistic1Label;
private Label realistic2Label;
private Label realistic3Label;
private Label realistic4Label;
private Label rainbow2Label;
private Label rainbowLabel;
private Label rainbow3Label;
private Label animalLabel;
private Label ninjaLabel;
private Label flagsLabel;
private Label othersLabel;
private Label diamondLabel;
private Label techLabel;
private Label newLabel1;
private Label newLabel2;
private Label newLabel3;

//******************************************************************************
public SkinMenu(com.badlogic.gdx.scenes.scene2d.Stage stage)
{
    // The skin is fetched from the asset manager here and again for every label, so it must
    // already be loaded when the menu is built. AssetManager.get throws for an asset that is not
    // loaded.
    super(ShaderEffects.getInstance().assets.manager.get(
          ShaderEffects.getInstance().assets.skinPath, Skin.class));
    this.stage = stage;

    labelTable = new Table();

    scroll = new ScrollPane(labelTable);
    scroll.setOverscroll(false, false);
    // setScrollingDisabled(false, true) turns off vertical scrolling only, and overscroll is off
    // on both axes, so the strip moves only sideways and stops hard at each end.
    scroll.setScrollingDisabled(false, true);

    // Full screen width and 90 high. The x of minus half the width centres the menu on x = 0.
    setSize(Settings.width, 90);
    // The y value is bottomInset + 90 + margin - 400; bottomInset 0 and margin 10 give -300.
    setPosition(-getWidth() / 2.f, Settings.bottomInset + 90 + Settings.margin - 400);

    // Both arrows are sprites cut from the atlas at atlasPath. findRegion returns null for an
    // unknown name, so "back" and "go" must exist in that atlas.
    leftArrow = new StyledTextWidget(
        new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(
            new com.badlogic.gdx.graphics.g2d.Sprite(
            ShaderEffects.getInstance().assets.manager.get(
               ShaderEffects.getInstance().assets.atlasPath,
               com.badlogic.gdx.graphics.g2d.TextureAtlas.class).findRegion("back"))));
    rightArrow = new StyledTextWidget(
        new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(
            new com.badlogic.gdx.graphics.g2d.Sprite(
            ShaderEffects.getInstance().assets.manager.get(
               ShaderEffects.getInstance().assets.atlasPath,
               com.badlogic.gdx.graphics.g2d.TextureAtlas.class).findRegion("go"))));

    // Each label shows a bracketed tag and a name on two lines split by \n. The bracketed numbers
    // are display text only and are not the codes sent to onCategorySelected.
    monoLabel = new Label("Mono",
                ShaderEffects.getInstance().assets.manager.get(
                ShaderEffects.getInstance().assets.skinPath, Skin.class));
    customLabel = new Label("[+]\nCustom",
                ShaderEffects.getInstance().assets.manager.get(
                ShaderEffects.getInstance().assets.skinPath, Skin.class));
    realLabel = new Label("[1.0]\nReal",
                ShaderEffects.getInstance().assets.manager.get(
                ShaderEffects.getInstance().assets.skinPath, Skin.class));
    realistic1Label = new Label("[1.1]\nRealistic1",
                      ShaderEffects.getInstance().assets.manager.get(
                      ShaderEffects.getInstance().assets.skinPath, Skin.class));
    realistic2Label = new Label("[1.2]\nRealistic2",
                      ShaderEffects.getInstance().assets.manager.get(
                      ShaderEffects.getInstance().assets.skinPath, Skin.class));
    realistic3Label = new Label("[1.3]\nRealistic3",
                      ShaderEffects.getInstance().assets.manager.get(
                      ShaderEffects.getInstance().assets.skinPath, Skin.class));
    realistic4Label = new Label("[1.4]\nRealistic4",
                      ShaderEffects.getInstance().assets.manager.get(
                      ShaderEffects.getInstance().assets.skinPath, Skin.class));
    rainbow2Label = new Label("[2.0]\nRainbow2",
                    ShaderEffects.getInstance().assets.manager.get(
                    ShaderEffects.getInstance().assets.skinPath, Skin.class));
    rainbowLabel = new Label("[2.1]\nRainbow",
                   ShaderEffects.getInstance().assets.manager.get(
                   ShaderEffects.getInstance().assets.skinPath, Skin.class));
    rainbow3Label = new Label("[2.2]\nRainbow3",
                      ShaderEffects.getInstance().assets.manager.get(
                      ShaderEffects.getInstance().assets.skinPath, Skin.class));
    animalLabel = new Label("[3]\nAnimal",
                  ShaderEffects.getInstance().assets.manager.get(
                  ShaderEffects.getInstance().assets.skinPath, Skin.class));
    ninjaLabel = new Label("[0]\nNinja",
                 ShaderEffects.getInstance().assets.manager.get(
                 ShaderEffects.getInstance().assets.skinPath, Skin.class));
    flagsLabel = new Label("[5]\nFlags",
                 ShaderEffects.getInstance().assets.manager.get(
                 ShaderEffects.getInstance().assets.skinPath, Skin.class));
    diamondLabel = new Label("[6]\nDiamond",
                   ShaderEffects.getInstance().assets.manager.get(
                   ShaderEffects.getInstance().assets.skinPath, Skin.class));
    techLabel = new Label("[7]\nTech",
                ShaderEffects.getInstance().assets.manager.get(
                ShaderEffects.getInstance().assets.skinPath, Skin.class));
    othersLabel = new Label("[8]\nOthers",
                  ShaderEffects.getInstance().assets.manager.get(
                  ShaderEffects.getInstance().assets.skinPath, Skin.class));
    newLabel1 = new Label("[+]\nnew",
                ShaderEffects.getInstance().assets.manager.get(
                ShaderEffects.getInstance().assets.skinPath, Skin.class));
    newLabel2 = new Label("[+]\nnew",
                ShaderEffects.getInstance().assets.manager.get(
                ShaderEffects.getInstance().assets.skinPath, Skin.class));
    newLabel3 = new Label("[+]\nnew",
                ShaderEffects.getInstance().assets.manager.get(
                ShaderEffects.getInstance().assets.skinPath, Skin.class)); 

    // Pads each arrow by five margins above and below and by nothing at the sides. A margin of 10
    // gives 50 above and 50 below.
    leftArrow.pad(
        Settings.margin * 5,
        0,
        Settings.margin * 5,
        0);
    rightArrow.pad(
        Settings.margin * 5,
        0,
        Settings.margin * 5,
        0);

    // The arrows check scrollEnabled but not Settings.busy, so the strip can still be scrolled
    // while the gallery is reloading.
    leftArrow.addListener(
        new ClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled)
                {
                    // Left adds 2 * scrollStep to scroll.getScrollX() and right subtracts it. With
                    // scrollStep 40, each click shifts by 80 and one click of each arrow cancels
                    // out.
                    scroll.scrollTo(
                        scroll.getScrollX() + Settings.scrollStep * 2,
                        scroll.getScrollY(),
                        scroll.getWidth(),
                        scroll.getHeight());
                }
            }
        });
    rightArrow.addListener(
        new ClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled)
                {
                    // scrollTo gets a viewport-sized rectangle that starts at the new x, so the
                    // pane scrolls to exactly that x. ScrollPane clamps the result between 0 and
                    // its maximum, so at the left end a right-arrow tap does nothing.
                    scroll.scrollTo(
                        scroll.getScrollX() - Settings.scrollStep * 2,
                        scroll.getScrollY(),
                        scroll.getWidth(),
                        scroll.getHeight());
                }
            }
        });

    // Every label listener follows one pattern: it returns early when scrolling is off or
    // Settings.busy is set, otherwise it marks the label and reports its code. Mono reports 1000,
    // apart from the 0 to 17 run used by the other labels.
    monoLabel.addListener(
        new ClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    // The label is marked before onCategorySelected runs, so the subclass acts
                    // after the new selection is already shown.
                    selectLabel(monoLabel);
                    onCategorySelected(1000);
                }
            }
        });

    customLabel.addListener(
        new ClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(customLabel);
                    // Custom reports 0. Tapping the current label again reports its code again,
                    // because nothing here filters out a repeat.
                    onCategorySelected(0);
                }
            }
        });

    realistic1Label.addListener(
        new ClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(realistic1Label);
                    onCategorySelected(1);
                }
            }
        });

    realistic2Label.addListener(
        new ClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(realistic2Label);
                    onCategorySelected(2);
                }
            }
        });

    animalLabel.addListener(
        new ClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(animalLabel);
                    onCategorySelected(3);
                }
            }
        });

    ninjaLabel.addListener(
        new ClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(ninjaLabel);
                    // Ninja sits third in the strip but reports 4.
                    onCategorySelected(4);
                }
            }
        });

    flagsLabel.addListener(
        new ClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(flagsLabel);
                    onCategorySelected(5);
                }
            }
        });

    othersLabel.addListener(
        new ClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(othersLabel);
                    // Others reports 6, although it sits after Tech near the end of the strip.
                    onCategorySelected(6);
                }
            }
        });

    realistic3Label.addListener(
        new ClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(realistic3Label);
                    // Realistic3 and Realistic4 report 7 and 8, while their tags read [1.3] and
                    // [1.4].
                    onCategorySelected(7);
                }
            }
        });

    realistic4Label.addListener(
        new ClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(realistic4Label);
                    onCategorySelected(8);
                }
            }
        });

    rainbowLabel.addListener(
        new ClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(rainbowLabel);
                    // Rainbow reports 9, while Rainbow2 and Rainbow3 report 13 and 12, so the
                    // codes do not follow the order of the names.
                    onCategorySelected(9);
                }
            }
        });

    diamondLabel.addListener(
        new ClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(diamondLabel);
                    onCategorySelected(10);
                }
            }
        });

    techLabel.addListener(
        new ClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(techLabel);
                    onCategorySelected(11);
                }
            }
        });

    rainbow3Label.addListener(
        new ClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(rainbow3Label);
                    onCategorySelected(12);
                }
            }
        });

    rainbow2Label.addListener(
        new ClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(rainbow2Label);
                    onCategorySelected(13);
                }
            }
        });

    realLabel.addListener(
        new ClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(realLabel);
                    // Real reports 14, although its tag is [1.0] and it sits fourth in the strip.
                    onCategorySelected(14);
                }
            }
        });
    newLabel1.addListener(
        new ClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(newLabel1);
                    // The three new labels share the text "[+]\nnew" and differ only in their
                    // codes 15, 16 and 17.
                    onCategorySelected(15);
                }
            }
        });
    newLabel2.addListener(
        new ClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(newLabel2);
                    onCategorySelected(16);
                }
            }
        });
    newLabel3.addListener(
        new ClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(newLabel3);
                    onCategorySelected(17);
                }
            }
        });

    // Every label gets the same setAlignment(Align.center); keep this list in step with the label fields.
    monoLabel.setAlignment(Align.center);
    customLabel.setAlignment(Align.center);
    realistic1Label.setAlignment(Align.center);
    realistic2Label.setAlignment(Align.center);
    animalLabel.setAlignment(Align.center);
    ninjaLabel.setAlignment(Align.center);
    flagsLabel.setAlignment(Align.center);
    othersLabel.setAlignment(Align.center);
    realistic3Label.setAlignment(Align.center);
    realistic4Label.setAlignment(Align.center);
    rainbowLabel.setAlignment(Align.center);
    diamondLabel.setAlignment(Align.center);
    techLabel.setAlignment(Align.center);
    rainbow3Label.setAlignment(Align.center);
    rainbow2Label.setAlignment(Align.center);
    realLabel.setAlignment(Align.center);
    newLabel1.setAlignment(Align.center);
    newLabel2.setAlignment(Align.center);
    newLabel3.setAlignment(Align.center);

    // Each cell is 85 by 70 (170/2 by 140/2), with 3 above and below and 1 on the right, so each
    // label takes 86 by 76 and the 19 together span 1634 across. This order sets what the user
    // sees and does not match the order of the listener codes.
    labelTable.add(monoLabel).size(170.f / 2, 140.f / 2).pad(3, 0, 3, 1);
    labelTable.add(customLabel).size(170.f / 2, 140.f / 2).pad(3, 0, 3, 1);
    labelTable.add(ninjaLabel).size(170.f / 2, 140.f / 2).pad(3, 0, 3, 1);
    labelTable.add(realLabel).size(170.f / 2, 140.f / 2).pad(3, 0, 3, 1);
    labelTable.add(realistic1Label).size(170.f / 2, 140.f / 2).pad(3, 0, 3, 1);
    labelTable.add(realistic2Label).size(170.f / 2, 140.f / 2).pad(3, 0, 3, 1);
    labelTable.add(realistic3Label).size(170.f / 2, 140.f / 2).pad(3, 0, 3, 1);
    labelTable.add(realistic4Label).size(170.f / 2, 140.f / 2).pad(3, 0, 3, 1);
    labelTable.add(rainbow2Label).size(170.f / 2, 140.f / 2).pad(3, 0, 3, 1);
    labelTable.add(rainbowLabel).size(170.f / 2, 140.f / 2).pad(3, 0, 3, 1);
    labelTable.add(rainbow3Label).size(170.f / 2, 140.f / 2).pad(3, 0, 3, 1);
    labelTable.add(animalLabel).size(170.f / 2, 140.f / 2).pad(3, 0, 3, 1);
    labelTable.add(flagsLabel).size(170.f / 2, 140.f / 2).pad(3, 0, 3, 1);
    labelTable.add(diamondLabel).size(170.f / 2, 140.f / 2).pad(3, 0, 3, 1);
    labelTable.add(techLabel).size(170.f / 2, 140.f / 2).pad(3, 0, 3, 1);
    labelTable.add(othersLabel).size(170.f / 2, 140.f / 2).pad(3, 0, 3, 1);
    labelTable.add(newLabel1).size(170.f / 2, 140.f / 2).pad(3, 0, 3, 1);
    labelTable.add(newLabel2).size(170.f / 2, 140.f / 2).pad(3, 0, 3, 1);
    labelTable.add(newLabel3).size(170.f / 2, 140.f / 2).pad(3, 0, 3, 1);

    // The outer table's single row is left arrow, strip, right arrow. Each arrow cell is 45 by 70,
    // the same height as the labels.
    add(leftArrow).size(90.f / 2, 140.f / 2);
    // The scroll cell has a padding of 1 on each side and no fixed size, so its width comes from
    // the table layout.
    add(scroll).pad(1, 1, 1, 1);
    add(rightArrow).size(90.f / 2, 140.f / 2);
    // The menu puts itself on the stage here, so the caller does not add it.
    stage.addActor(this);
    // Only the colour is set here, not through selectLabel. No label starts with setDebug(true), and no
    // category callback fires during construction.
    realistic1Label.setColor(com.badlogic.gdx.graphics.Color.GREEN);
}

//******************************************************************************
private void selectLabel(Label label)
{
    // All 19 labels are reset to WHITE before the chosen one gets GREEN, so afterwards exactly
    // one label carries GREEN.
    monoLabel.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    customLabel.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    realistic1Label.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    realistic2Label.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    animalLabel.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    ninjaLabel.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    flagsLabel.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    othersLabel.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    realistic3Label.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    realistic4Label.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    rainbowLabel.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    diamondLabel.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    techLabel.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    rainbow3Label.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    rainbow2Label.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    realLabel.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    newLabel1.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    newLabel2.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    newLabel3.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    // Runs after the colour reset and before the chosen label is marked, so the setDebug(true) below is
    // not undone.
    clearHighlights();
    // For exactly one label to end up GREEN, label must be one of the 19 fields. Any other label
    // would be coloured while all 19 stay WHITE.
    label.setColor(com.badlogic.gdx.graphics.Color.GREEN);
    // The outline is the second part of the mark. The clearHighlights call above has already
    // removed it from every other label.
    label.setDebug(true);
}

}
