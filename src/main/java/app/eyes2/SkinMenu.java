package app.eyes2;

import app.widget.StyledTextWidget;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import effects2.ShaderEffects;
import settings.Settings;
import sprite.ButtonClickListener;

/**
 * Horizontal strip of category labels between two arrows. Each label reports a fixed code to
 * onCategorySelected. The code belongs to the field, not to the label's place in the strip or the
 * number shown in brackets, so ninjaLabel shows [0] but reports 4.
 */
public abstract class SkinMenu extends Table
{
public abstract void onCategorySelected(int x);
/**
 * A new label must be added here, in selectLabel, in the O0 list, in labelTable and given its own
 * listener. Otherwise it keeps its highlight after another label is chosen.
 */
public void clearHighlights()
{
    monoLabel.o0(false);
    customLabel.o0(false);
    realistic1Label.o0(false);
    realistic2Label.o0(false);
    animalLabel.o0(false);
    ninjaLabel.o0(false);
    flagsLabel.o0(false);
    othersLabel.o0(false);
    realistic3Label.o0(false);
    realistic4Label.o0(false);
    rainbowLabel.o0(false);
    diamondLabel.o0(false);
    techLabel.o0(false);
    rainbow3Label.o0(false);
    rainbow2Label.o0(false);
    realLabel.o0(false);
    newLabel1.o0(false);
    newLabel2.o0(false);
    newLabel3.o0(false);
}
private com.badlogic.gdx.scenes.scene2d.d_2 listener;
/**
 * Guards every arrow and label click; nothing in this class sets it to false.
 */
private boolean scrollEnabled = true;
private ScrollPane scroll;
private Table labelTable;
private StyledTextWidget leftArrow;
private StyledTextWidget rightArrow;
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
public SkinMenu(com.badlogic.gdx.scenes.scene2d.d_2 listener)
{
    super(ShaderEffects.getInstance().assets.manager.A(
          ShaderEffects.getInstance().assets.skinPath, Skin.class));
    this.listener = listener;

    labelTable = new Table();

    scroll = new ScrollPane(labelTable);
    scroll.E1(false, false);
    scroll.K1(false, true);

    x0(Settings.screenWidth, 90);
    // The y value is screenHeight + 90 + margin - 400; a screen 800 high with margin 10 gives 500.
    s0(-K() / 2.f, Settings.screenHeight + 90 + Settings.margin - 400);

    leftArrow = new StyledTextWidget(
        new g2.l_2(
            new com.badlogic.gdx.graphics.g2d.e_2(
            ShaderEffects.getInstance().assets.manager.A(
               ShaderEffects.getInstance().assets.atlasPath,
               com.badlogic.gdx.graphics.g2d.g_2.class).o("back"))));
    rightArrow = new StyledTextWidget(
        new g2.l_2(
            new com.badlogic.gdx.graphics.g2d.e_2(
            ShaderEffects.getInstance().assets.manager.A(
               ShaderEffects.getInstance().assets.atlasPath,
               com.badlogic.gdx.graphics.g2d.g_2.class).o("go"))));

    // Each label is two lines, a bracketed tag above the name split by \n; monoLabel has no tag.
    monoLabel = new Label("Mono",
                ShaderEffects.getInstance().assets.manager.A(
                ShaderEffects.getInstance().assets.skinPath, Skin.class));
    customLabel = new Label("[+]\nCustom",
                ShaderEffects.getInstance().assets.manager.A(
                ShaderEffects.getInstance().assets.skinPath, Skin.class));
    realLabel = new Label("[1.0]\nReal",
                ShaderEffects.getInstance().assets.manager.A(
                ShaderEffects.getInstance().assets.skinPath, Skin.class));
    realistic1Label = new Label("[1.1]\nRealistic1",
                      ShaderEffects.getInstance().assets.manager.A(
                      ShaderEffects.getInstance().assets.skinPath, Skin.class));
    realistic2Label = new Label("[1.2]\nRealistic2",
                      ShaderEffects.getInstance().assets.manager.A(
                      ShaderEffects.getInstance().assets.skinPath, Skin.class));
    realistic3Label = new Label("[1.3]\nRealistic3",
                      ShaderEffects.getInstance().assets.manager.A(
                      ShaderEffects.getInstance().assets.skinPath, Skin.class));
    realistic4Label = new Label("[1.4]\nRealistic4",
                      ShaderEffects.getInstance().assets.manager.A(
                      ShaderEffects.getInstance().assets.skinPath, Skin.class));
    rainbow2Label = new Label("[2.0]\nRainbow2",
                    ShaderEffects.getInstance().assets.manager.A(
                    ShaderEffects.getInstance().assets.skinPath, Skin.class));
    rainbowLabel = new Label("[2.1]\nRainbow",
                   ShaderEffects.getInstance().assets.manager.A(
                   ShaderEffects.getInstance().assets.skinPath, Skin.class));
    rainbow3Label = new Label("[2.2]\nRainbow3",
                      ShaderEffects.getInstance().assets.manager.A(
                      ShaderEffects.getInstance().assets.skinPath, Skin.class));
    animalLabel = new Label("[3]\nAnimal",
                  ShaderEffects.getInstance().assets.manager.A(
                  ShaderEffects.getInstance().assets.skinPath, Skin.class));
    ninjaLabel = new Label("[0]\nNinja",
                 ShaderEffects.getInstance().assets.manager.A(
                 ShaderEffects.getInstance().assets.skinPath, Skin.class));
    flagsLabel = new Label("[5]\nFlags",
                 ShaderEffects.getInstance().assets.manager.A(
                 ShaderEffects.getInstance().assets.skinPath, Skin.class));
    diamondLabel = new Label("[6]\nDiamond",
                   ShaderEffects.getInstance().assets.manager.A(
                   ShaderEffects.getInstance().assets.skinPath, Skin.class));
    techLabel = new Label("[7]\nTech",
                ShaderEffects.getInstance().assets.manager.A(
                ShaderEffects.getInstance().assets.skinPath, Skin.class));
    othersLabel = new Label("[8]\nOthers",
                  ShaderEffects.getInstance().assets.manager.A(
                  ShaderEffects.getInstance().assets.skinPath, Skin.class));
    newLabel1 = new Label("[+]\nnew",
                ShaderEffects.getInstance().assets.manager.A(
                ShaderEffects.getInstance().assets.skinPath, Skin.class));
    newLabel2 = new Label("[+]\nnew",
                ShaderEffects.getInstance().assets.manager.A(
                ShaderEffects.getInstance().assets.skinPath, Skin.class));
    newLabel3 = new Label("[+]\nnew",
                ShaderEffects.getInstance().assets.manager.A(
                ShaderEffects.getInstance().assets.skinPath, Skin.class)); 

    // Both arrows get the same values, margin * 5 in the first and third places; a margin of 10
    // gives 50.
    leftArrow.B1(
        Settings.margin * 5,
        0,
        Settings.margin * 5,
        0);
    rightArrow.B1(
        Settings.margin * 5,
        0,
        Settings.margin * 5,
        0);

    leftArrow.m(
        new ButtonClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                // Arrow clicks check only scrollEnabled, so they still scroll while Settings.busy
                // is set, unlike the labels.
                if(scrollEnabled)
                {
                    // Left adds 2 * scrollStep to scroll.t1() and right subtracts it. With
                    // scrollStep 40, each click shifts by 80 and one click of each arrow cancels
                    // out.
                    scroll.y1(
                        scroll.t1() + Settings.scrollStep * 2,
                        scroll.u1(),
                        scroll.K(),
                        scroll.y());
                }
            }
        });
    rightArrow.m(
        new ButtonClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled)
                {
                    scroll.y1(
                        scroll.t1() - Settings.scrollStep * 2,
                        scroll.u1(),
                        scroll.K(),
                        scroll.y());
                }
            }
        });

    monoLabel.m(
        new ButtonClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                // EyeGallery sets Settings.busy while eyes reload or load and clears it after the
                // fade or on error. A click during that time is dropped, not queued, so the
                // category can't change mid-load.
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(monoLabel);
                    // 1000 sits apart from the 0 to 17 range used by the other labels.
                    onCategorySelected(1000);
                }
            }
        });

    customLabel.m(
        new ButtonClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(customLabel);
                    // Codes 0 to 17 follow the order in which the listeners are attached, not the
                    // order in which the labels appear in the strip.
                    onCategorySelected(0);
                }
            }
        });

    realistic1Label.m(
        new ButtonClickListener()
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

    realistic2Label.m(
        new ButtonClickListener()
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

    animalLabel.m(
        new ButtonClickListener()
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

    ninjaLabel.m(
        new ButtonClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(ninjaLabel);
                    onCategorySelected(4);
                }
            }
        });

    flagsLabel.m(
        new ButtonClickListener()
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

    othersLabel.m(
        new ButtonClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(othersLabel);
                    onCategorySelected(6);
                }
            }
        });

    realistic3Label.m(
        new ButtonClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(realistic3Label);
                    onCategorySelected(7);
                }
            }
        });

    realistic4Label.m(
        new ButtonClickListener()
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

    rainbowLabel.m(
        new ButtonClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(rainbowLabel);
                    onCategorySelected(9);
                }
            }
        });

    diamondLabel.m(
        new ButtonClickListener()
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

    techLabel.m(
        new ButtonClickListener()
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

    rainbow3Label.m(
        new ButtonClickListener()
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

    rainbow2Label.m(
        new ButtonClickListener()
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

    realLabel.m(
        new ButtonClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(realLabel);
                    onCategorySelected(14);
                }
            }
        });
    newLabel1.m(
        new ButtonClickListener()
        {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent
             event, float x, float y)
            {
                super.clicked(event, x, y);
                if(scrollEnabled && (!Settings.busy))
                {
                    selectLabel(newLabel1);
                    onCategorySelected(15);
                }
            }
        });
    newLabel2.m(
        new ButtonClickListener()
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
    newLabel3.m(
        new ButtonClickListener()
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

    // Every label gets the same O0(1); keep this list in step with the label fields.
    monoLabel.O0(1);
    customLabel.O0(1);
    realistic1Label.O0(1);
    realistic2Label.O0(1);
    animalLabel.O0(1);
    ninjaLabel.O0(1);
    flagsLabel.O0(1);
    othersLabel.O0(1);
    realistic3Label.O0(1);
    realistic4Label.O0(1);
    rainbowLabel.O0(1);
    diamondLabel.O0(1);
    techLabel.O0(1);
    rainbow3Label.O0(1);
    rainbow2Label.O0(1);
    realLabel.O0(1);
    newLabel1.O0(1);
    newLabel2.O0(1);
    newLabel3.O0(1);

    // Each label cell gets 170/2 by 140/2, that is 85 and 70. The arrows below get 45 and 70, so
    // arrow and label heights match.
    labelTable.h1(customLabel).p(170.f / 2, 140.f / 2).i(3, 0, 3, 1);
    labelTable.h1(ninjaLabel).p(170.f / 2, 140.f / 2).i(3, 0, 3, 1);
    labelTable.h1(realLabel).p(170.f / 2, 140.f / 2).i(3, 0, 3, 1);
    labelTable.h1(realistic1Label).p(170.f / 2, 140.f / 2).i(3, 0, 3, 1);
    labelTable.h1(realistic2Label).p(170.f / 2, 140.f / 2).i(3, 0, 3, 1);
    labelTable.h1(realistic3Label).p(170.f / 2, 140.f / 2).i(3, 0, 3, 1);
    labelTable.h1(realistic4Label).p(170.f / 2, 140.f / 2).i(3, 0, 3, 1);
    labelTable.h1(rainbow2Label).p(170.f / 2, 140.f / 2).i(3, 0, 3, 1);
    labelTable.h1(rainbowLabel).p(170.f / 2, 140.f / 2).i(3, 0, 3, 1);
    labelTable.h1(rainbow3Label).p(170.f / 2, 140.f / 2).i(3, 0, 3, 1);
    labelTable.h1(animalLabel).p(170.f / 2, 140.f / 2).i(3, 0, 3, 1);
    labelTable.h1(flagsLabel).p(170.f / 2, 140.f / 2).i(3, 0, 3, 1);
    labelTable.h1(diamondLabel).p(170.f / 2, 140.f / 2).i(3, 0, 3, 1);
    labelTable.h1(techLabel).p(170.f / 2, 140.f / 2).i(3, 0, 3, 1);
    labelTable.h1(othersLabel).p(170.f / 2, 140.f / 2).i(3, 0, 3, 1);
    labelTable.h1(newLabel1).p(170.f / 2, 140.f / 2).i(3, 0, 3, 1);
    labelTable.h1(newLabel2).p(170.f / 2, 140.f / 2).i(3, 0, 3, 1);
    labelTable.h1(newLabel3).p(170.f / 2, 140.f / 2).i(3, 0, 3, 1);

    // Left arrow, scroll pane and right arrow are added in this order, which fixes their
    // left-to-right placement in the row.
    h1(leftArrow).p(90.f / 2, 140.f / 2);
    h1(scroll).i(1, 1, 1, 1);
    h1(rightArrow).p(90.f / 2, 140.f / 2);
    listener.S(this);
    // Only the colour is set here, not through selectLabel. No label starts with o0(true), and no
    // category callback fires during construction.
    realistic1Label.n0(com.badlogic.gdx.graphics.Color.s);
}

//******************************************************************************
private void selectLabel(Label label)
{
    // All 19 labels are reset to Color.e before the chosen one gets Color.s, so afterwards exactly
    // one label carries Color.s.
    monoLabel.n0(com.badlogic.gdx.graphics.Color.e);
    customLabel.n0(com.badlogic.gdx.graphics.Color.e);
    realistic1Label.n0(com.badlogic.gdx.graphics.Color.e);
    realistic2Label.n0(com.badlogic.gdx.graphics.Color.e);
    animalLabel.n0(com.badlogic.gdx.graphics.Color.e);
    ninjaLabel.n0(com.badlogic.gdx.graphics.Color.e);
    flagsLabel.n0(com.badlogic.gdx.graphics.Color.e);
    othersLabel.n0(com.badlogic.gdx.graphics.Color.e);
    realistic3Label.n0(com.badlogic.gdx.graphics.Color.e);
    realistic4Label.n0(com.badlogic.gdx.graphics.Color.e);
    rainbowLabel.n0(com.badlogic.gdx.graphics.Color.e);
    diamondLabel.n0(com.badlogic.gdx.graphics.Color.e);
    techLabel.n0(com.badlogic.gdx.graphics.Color.e);
    rainbow3Label.n0(com.badlogic.gdx.graphics.Color.e);
    rainbow2Label.n0(com.badlogic.gdx.graphics.Color.e);
    realLabel.n0(com.badlogic.gdx.graphics.Color.e);
    newLabel1.n0(com.badlogic.gdx.graphics.Color.e);
    newLabel2.n0(com.badlogic.gdx.graphics.Color.e);
    newLabel3.n0(com.badlogic.gdx.graphics.Color.e);
    // Runs after the colour reset and before the chosen label is marked, so the o0(true) below is
    // not undone.
    clearHighlights();
    label.n0(com.badlogic.gdx.graphics.Color.s);
    label.o0(true);
}

}
