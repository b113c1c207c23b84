package app.ui.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.d_2;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import effects2.ShaderEffects;
import layout.Align;
import settings.Settings;
import app.actor.ShaderSpriteActor;
import sprite.ButtonClickListener;

/**
 * A scrolling row of 22 selectable options built from one texture. Subclasses learn which option
 * the user clicked through onOptionSelected. The indices run from 0 to 21 and match both the
 * option fields and their frame indices.
 */
public abstract class OptionPanel extends Table {

    private final d_2 group;
    private final Table grid;
    private final ScrollPane scrollPane;

    /**
     * One texture backs all 22 actors. Only the frame index, rotation and listener differ between
     * them.
     */
    private e_2 texture;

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
     * While this is false, clicks still reach ButtonClickListener, but they neither change the
     * selection nor notify the subclass.
     */
    private boolean interactive = true;

    /**
     * Order matters here. The actors and their listeners exist before the grid is filled, and the
     * panel hands itself to group before option0 is marked, so the first option starts selected.
     * That initial selection does not call onOptionSelected, so a subclass gets no callback until
     * the user clicks.
     */
    public OptionPanel(final d_2 group) {
        super(ShaderEffects.getInstance().assets.manager.A(
                ShaderEffects.getInstance().assets.skinPath, Skin.class));
        this.group = group;

        grid = new Table();
        scrollPane = new ScrollPane(grid);
        scrollPane.E1(false, false);
        scrollPane.K1(false, true);
        x0(Settings.width, 130);

        // Create option sprites
        texture = new e_2(new Texture("girl.jpg"));

        // Create each option with its own actor
        option0 = new ShaderSpriteActor(texture);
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

        option0.setFlipped(true);
        option1.setFlipped(true);
        option2.setFlipped(true);
        option3.setFlipped(true);
        option4.setFlipped(true);
        option5.setFlipped(true);
        option6.setFlipped(true);
        option7.setFlipped(true);
        option8.setFlipped(true);
        option9.setFlipped(true);
        option10.setFlipped(true);
        option11.setFlipped(true);
        option12.setFlipped(true);
        option13.setFlipped(true);
        option14.setFlipped(true);
        option15.setFlipped(true);
        option16.setFlipped(true);
        option17.setFlipped(true);
        option18.setFlipped(true);
        option19.setFlipped(true);
        option20.setFlipped(true);
        option21.setFlipped(true);

        // The frame index equals the option number, and the same number is passed to
        // onOptionSelected. SettingsWindow.applyMode reads that number as its mode, so renumbering
        // one side without the other mismatches the picture and the slider range.
        option0.setFrameIndex(0);
        option1.setFrameIndex(1);
        option2.setFrameIndex(2);
        option3.setFrameIndex(3);
        option4.setFrameIndex(4);
        option5.setFrameIndex(5);
        option6.setFrameIndex(6);
        option7.setFrameIndex(7);
        option8.setFrameIndex(8);
        option9.setFrameIndex(9);
        option10.setFrameIndex(10);
        option11.setFrameIndex(11);
        option12.setFrameIndex(12);
        option13.setFrameIndex(13);
        option14.setFrameIndex(14);
        option15.setFrameIndex(15);
        option16.setFrameIndex(16);
        option17.setFrameIndex(17);
        option18.setFrameIndex(18);
        option19.setFrameIndex(19);
        option20.setFrameIndex(20);
        option21.setFrameIndex(21);

        // Each option gets its own rotation value. Only option0 gets 0, and options 7, 8, 9, 11
        // and 12 get the largest value, 1.
        option0.setRotation(0f);
        option1.setRotation(0.3f);
        option2.setRotation(0.3f);
        option3.setRotation(0.225f);
        option4.setRotation(0.4f);
        option5.setRotation(0.5f);
        option6.setRotation(0.5f);
        option7.setRotation(1f);
        option8.setRotation(1f);
        option9.setRotation(1f);
        option10.setRotation(0.5f);
        option11.setRotation(1f);
        option12.setRotation(1f);
        option13.setRotation(0.3f);
        option14.setRotation(0.3f);
        option15.setRotation(0.3f);
        option16.setRotation(0.5f);
        option17.setRotation(0.5f);
        option18.setRotation(0.5f);
        option19.setRotation(0.5f);
        option20.setRotation(0.5f);
        option21.setRotation(0.5f);

        // Add touch listeners
        option0.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // super.clicked runs first and unconditionally, so the base listener's handling
                // happens even while interactive is false.
                super.clicked(event, x, y);
                if (interactive) {
                    // The selection is updated before the subclass is told, so onOptionSelected
                    // already sees this option as the only marked one.
                    selectOption(option0);
                    onOptionSelected(0);
                }
            }
        });
        option1.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option1);
                    onOptionSelected(1);
                }
            }
        });
        option2.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option2);
                    onOptionSelected(2);
                }
            }
        });
        option3.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option3);
                    onOptionSelected(3);
                }
            }
        });
        option4.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option4);
                    onOptionSelected(4);
                }
            }
        });
        option5.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option5);
                    onOptionSelected(5);
                }
            }
        });
        option6.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option6);
                    onOptionSelected(6);
                }
            }
        });
        option7.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option7);
                    onOptionSelected(7);
                }
            }
        });
        option8.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option8);
                    onOptionSelected(8);
                }
            }
        });
        option9.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option9);
                    onOptionSelected(9);
                }
            }
        });
        option10.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option10);
                    onOptionSelected(10);
                }
            }
        });
        option11.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option11);
                    onOptionSelected(11);
                }
            }
        });
        option12.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option12);
                    onOptionSelected(12);
                }
            }
        });
        option13.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option13);
                    onOptionSelected(13);
                }
            }
        });
        option14.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option14);
                    onOptionSelected(14);
                }
            }
        });
        option15.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option15);
                    onOptionSelected(15);
                }
            }
        });
        option16.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option16);
                    onOptionSelected(16);
                }
            }
        });
        option17.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option17);
                    onOptionSelected(17);
                }
            }
        });
        option18.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option18);
                    onOptionSelected(18);
                }
            }
        });
        option19.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option19);
                    onOptionSelected(19);
                }
            }
        });
        option20.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option20);
                    onOptionSelected(20);
                }
            }
        });
        option21.m(new ButtonClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    selectOption(option21);
                    onOptionSelected(21);
                }
            }
        });
        Align align = Align.DEFAULT;
        option1.N0(align);
        option2.N0(align);
        option3.N0(align);
        option4.N0(align);
        option5.N0(align);
        option6.N0(align);
        option7.N0(align);
        option8.N0(align);
        option9.N0(align);
        option10.N0(align);
        option11.N0(align);
        option12.N0(align);
        option13.N0(align);
        option14.N0(align);
        option15.N0(align);
        option16.N0(align);
        option17.N0(align);
        option18.N0(align);
        option19.N0(align);
        option20.N0(align);
        option21.N0(align);

        // Every cell gets the same four values, so all options share one footprint. Change the
        // values here to keep the row uniform.
        float sprW = 100;
        float sprH = 130;
        float pad = 1;
        float margin = 3;
        grid.h1(option0).p(sprW, sprH).i(margin, pad, margin, pad);
        grid.h1(option1).p(sprW, sprH).i(margin, pad, margin, pad);
        grid.h1(option2).p(sprW, sprH).i(margin, pad, margin, pad);
        grid.h1(option3).p(sprW, sprH).i(margin, pad, margin, pad);
        grid.h1(option4).p(sprW, sprH).i(margin, pad, margin, pad);
        grid.h1(option5).p(sprW, sprH).i(margin, pad, margin, pad);
        grid.h1(option6).p(sprW, sprH).i(margin, pad, margin, pad);
        grid.h1(option7).p(sprW, sprH).i(margin, pad, margin, pad);
        grid.h1(option8).p(sprW, sprH).i(margin, pad, margin, pad);
        grid.h1(option9).p(sprW, sprH).i(margin, pad, margin, pad);
        grid.h1(option10).p(sprW, sprH).i(margin, pad, margin, pad);
        grid.h1(option11).p(sprW, sprH).i(margin, pad, margin, pad);
        grid.h1(option12).p(sprW, sprH).i(margin, pad, margin, pad);
        grid.h1(option13).p(sprW, sprH).i(margin, pad, margin, pad);
        grid.h1(option14).p(sprW, sprH).i(margin, pad, margin, pad);
        grid.h1(option15).p(sprW, sprH).i(margin, pad, margin, pad);
        grid.h1(option16).p(sprW, sprH).i(margin, pad, margin, pad);
        grid.h1(option17).p(sprW, sprH).i(margin, pad, margin, pad);
        grid.h1(option18).p(sprW, sprH).i(margin, pad, margin, pad);
        grid.h1(option19).p(sprW, sprH).i(margin, pad, margin, pad);
        grid.h1(option20).p(sprW, sprH).i(margin, pad, margin, pad);
        grid.h1(option21).p(sprW, sprH).i(margin, pad, margin, pad);

        h1(scrollPane).i(1, 5, 1, 5);

        group.S(this);

        // This runs last so that every option field exists when clearSelection walks all 22 of
        // them.
        selectOption(option0);
    }

    /**
     * All 22 options are cleared before the given one is marked, so at most one option is marked
     * at a time. The subclass is not notified.
     */
    private void selectOption(final ShaderSpriteActor option) {
        clearSelection();
        option.o0(true);
    }

    /**
     * This is called only from a click while interactive is true. col is in 0 to 21, and the
     * clicked option is already the marked one.
     */
    public abstract void onOptionSelected(final int col);

    /**
     * This is public so owners can drop the highlight. Afterwards no option is marked until the
     * next click or selectOption, and no callback fires.
     */
    public void clearSelection() {
        option0.o0(false);
        option1.o0(false);
        option2.o0(false);
        option3.o0(false);
        option4.o0(false);
        option5.o0(false);
        option6.o0(false);
        option7.o0(false);
        option8.o0(false);
        option9.o0(false);
        option10.o0(false);
        option11.o0(false);
        option12.o0(false);
        option13.o0(false);
        option14.o0(false);
        option15.o0(false);
        option16.o0(false);
        option17.o0(false);
        option18.o0(false);
        option19.o0(false);
        option20.o0(false);
        option21.o0(false);
    }
}
