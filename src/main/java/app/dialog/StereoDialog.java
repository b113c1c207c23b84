/*
 * A window that hosts a tab bar, one content panel at a time and a pair of left/right eye
 * checkboxes, and reports the user's choice through the abstract onSubmit and onPick. Choosing a
 * tab, while the window is interactive and Settings.busy is clear, runs two queued actions. The
 * first marks the app busy, shows the wait indicator and resets the panel that was showing; the
 * second swaps in the new panel and records its index. Every panel callback reads the two
 * checkboxes at the moment it fires, and apart from pickPanel's onPick, it does nothing unless
 * interactive is true. animateVisibility either fades the window out and removes it, or adds it
 * back and fades it in; interactive is set true at the end of a show fade and false at the start
 * of a hide.
 */
package app.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.eyes2.BEyeGridPane;
import app.eyes2.CEyeGridPane;
import app.eyes2.DEyeGridPane;
import app.eyes2.EyeGallery;
import app.eyes2.EyeListPaneA;
import app.eyes2.EyeListPaneI;
import app.eyes2.EyeListPaneK;
import app.eyes2.EyeListPaneL;
import app.eyes2.EyePickerD;
import app.eyes2.EyePickerE;
import app.eyes2.EyePickerF;
import app.eyes2.EyePickerG;
import app.eyes2.EyePickerH;
import app.eyes2.EyePickerM;
import app.eyes2.EyePickerN;
import app.eyes2.EyePickerR;
import app.eyes2.EyePickerS;
import app.eyes2.EyeSetupPanel;
import app.eyes2.SkinMenu;
import app.eyes2.TEyeGridPane;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import effects2.ShaderEffects;
import settings.Settings;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

public abstract class StereoDialog extends Window {

    /**
     * Shared listener instance. showIn passes it to removeCaptureListener and the hide animation
     * to removeListener, so both must see the same object.
     */
    protected InputListener blocker = new InputListener() {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

            event.cancel();

            return false;
        }
    };

    /**
     * Gate for every user callback and for tab changes. It starts false, so a newly built dialog
     * ignores input until animateVisibility(false) has run its fade to the end.
     */
    private boolean interactive = false;

    /**
     * Starts at 1 because panelOne is the panel the constructor places in panelTable. The tab
     * handler compares against it to ignore the current tab, and resetPanel is called with it
     * before a switch.
     */
    private int selectedIndex = 1;

    private Stage stage;

    private Table eyeOptions;

    private CheckBox leftEyeBox;

    private CheckBox rightEyeBox;

    private SkinMenu tabs;

    private EyeSetupPanel defaultPanel;

    private EyePickerD pickPanel;

    private EyeListPaneA panelOne;

    private BEyeGridPane panelTwo;

    private CEyeGridPane panelThree;

    private DEyeGridPane panelFour;

    private EyePickerE panelFive;

    private EyePickerF panelSix;

    private EyePickerG panelSeven;

    private EyePickerH panelEight;

    private EyeGallery panelNine;

    private EyeListPaneI panelTen;

    private EyeListPaneK panelEleven;

    private EyeListPaneL panelTwelve;

    private EyePickerM panelThirteen;

    private EyePickerN panelFourteen;

    private EyePickerR panelFifteen;

    private EyePickerS panelSixteen;

    private TEyeGridPane panelSeventeen;

    /**
     * Container for the visible panel; switchPanel clears it before adding the next, so it holds
     * one panel after each switch.
     */
    private Table panelTable;

    public StereoDialog(Stage stage) {
        // The skin is fetched from the shared asset manager by path here, again for the background
        // and again for both checkboxes, so it must already be loaded before any StereoDialog is
        // built.
        super("", ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath,
                Skin.class));

        this.stage = stage;

        getTitleLabel().setAlignment(Align.center);

        setBackground(ShaderEffects.getInstance().assets.manager.get(ShaderEffects.getInstance().assets.skinPath,
                Skin.class).getDrawable("dialogmoi"));

        // The second size is what is left of 800 after both bars, a 90 band and two margins. For
        // example, with bottomInset 100, topInset 60 and margin 10: 800 - 100 - 90 - 60 -
        // 20 = 530.
        setSize(Settings.width, 800.0F - Settings.bottomInset -
                90.0F - Settings.topInset - Settings.margin * 2.0F);

        // 400 is half of the 800 used above. With bottomInset 100 and margin 10 the second
        // coordinate is 100 + 90 + 10 - 400 = -200.
        setPosition(-getWidth() / 2.0F, Settings.bottomInset + 90.0F + Settings.margin - 400.0F);

        // Non-modal, so actors behind the window still receive input outside its bounds; clipping
        // keeps panel content from drawing past the window edges.
        setModal(false);

        align(Align.top);

        setClip(true);

        // Stopping the touch halts its propagation beyond this window's listeners. Calling super
        // keeps the ClickListener's own press tracking working.
        addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                event.stop();

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        eyeOptions = new Table();

        leftEyeBox = new CheckBox("To Left Eye", ShaderEffects.getInstance().assets.manager.get(
                ShaderEffects.getInstance().assets.skinPath, Skin.class));

        rightEyeBox = new CheckBox("To Right Eye", ShaderEffects.getInstance().assets.manager.get(
                ShaderEffects.getInstance().assets.skinPath, Skin.class));

        // Both eyes start selected.
        leftEyeBox.setChecked(true);

        rightEyeBox.setChecked(true);

        // Each box takes half the width and two rows of height, so the pair spans the window.
        eyeOptions.add(leftEyeBox).size(Settings.width / 2, Settings.rowHeight * 2);
        
        eyeOptions.add(rightEyeBox).size(Settings.width / 2, Settings.rowHeight * 2);
        
        // The boxes are linked: a change that leaves this box unchecked forces setChecked(true) on the
        // other. The pair cannot both stay off through these listeners.
        leftEyeBox.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {

                // setChecked(true) on the other box fires that box's own ChangeListener, but that
                // listener's check fails because the box is now checked, so the two listeners
                // cannot bounce back and forth.
                if (!leftEyeBox.isChecked()) {

                    rightEyeBox.setChecked(true);
                }
            }
        });

        rightEyeBox.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {

                if (!rightEyeBox.isChecked()) {

                    leftEyeBox.setChecked(true);
                }
            }
        });

        tabs = new SkinMenu(stage) {

            @Override
            public void onCategorySelected(final int index) {

                // A hidden or fading window, a switch already under way (busy) and a tap on the
                // current tab all do nothing. For example, with selectedIndex 1, a tap on tab 1 is
                // ignored, while a tap on tab 3 resets panelOne and then shows panelThree.
                if (interactive && !Settings.busy && index != selectedIndex) {

                    // Actions.sequence moves to its second action only on a later act call. The
                    // busy flag, wait indicator and reset of the old panel therefore take effect
                    // at least one frame before switchPanel builds the new one.
                    addAction(Actions.sequence(new Action() {

                        @Override
                        public boolean act(float delta) {

                            // Clearing ready makes DialogController drop any submit that arrives
                            // during the switch.
                            Settings.ready = false;

                            Settings.busy = true;

                            ShaderEffects.getInstance().settings.setWaitVisible(true);

                            // selectedIndex still holds the old tab here; it is overwritten only
                            // at the end of switchPanel.
                            resetPanel(selectedIndex);

                            return true;
                        }
                    }, new Action() {

                        @Override
                        public boolean act(float delta) {

                            switchPanel(index);

                            return true;
                        }
                    }));
                }
            }
        };

        // Shown for tab 0 and for indices switchPanel does not know. Its eye image opens the
        // exporter's picker. Choosing eyes there submits with an empty path and remove set to
        // true, while every other panel submits with remove false.
        defaultPanel = new EyeSetupPanel(panelTable) {

            @Override
            public void onEyeImageClicked() {

                if (interactive) {

                    ShaderEffects.getInstance().exporter.openPicker();
                }
            }

            @Override
            public void onEyesSelected(Texture eye) {

                if (interactive) {

                    onSubmit("", leftEyeBox.isChecked(), rightEyeBox.isChecked(), true);
                }
            }
        };

        // onPick forwards the colour and current eye choices, then hides the dialog. Unlike the
        // other callbacks, it does this without checking interactive.
        pickPanel = new EyePickerD(new Table()) {

            @Override
            public void onPick(boolean horizontal, Vector3 color) {

                StereoDialog.this.onPick(color, leftEyeBox.isChecked(), rightEyeBox.isChecked());

                animateVisibility(true);
            }

            @Override
            public void onCancelled() {

                if (interactive) {

                    animateVisibility(true);
                }
            }
        };

        // Panels one to seventeen share one contract. The back, default, main or no-eye callback
        // hides the window, and a choice submits its name or path with the current checkbox states
        // and remove false; both happen only while interactive. The panels differ in which start
        // and reset methods switchPanel and resetPanel call on them.
        panelOne = new EyeListPaneA(new Table()) {

            @Override
            public void onNoEyeSelected() {

                if (interactive) {

                    animateVisibility(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.isChecked(), rightEyeBox.isChecked(), false);
                }
            }
        };

        panelTwo = new BEyeGridPane(new Table()) {

            @Override
            public void onDefaultClicked() {

                if (interactive) {

                    animateVisibility(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.isChecked(), rightEyeBox.isChecked(), false);
                }
            }
        };

        panelThree = new CEyeGridPane(new Table()) {

            @Override
            public void onDefaultClicked() {

                if (interactive) {

                    animateVisibility(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.isChecked(), rightEyeBox.isChecked(), false);
                }
            }
        };

        panelFour = new DEyeGridPane(new Table()) {

            @Override
            public void onDefaultClicked() {

                if (interactive) {

                    animateVisibility(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.isChecked(), rightEyeBox.isChecked(), false);
                }
            }
        };

        panelFive = new EyePickerE(new Table()) {

            @Override
            public void onMainClicked() {

                if (interactive) {

                    animateVisibility(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.isChecked(), rightEyeBox.isChecked(), false);
                }
            }
        };

        panelSix = new EyePickerF(new Table()) {

            @Override
            public void onMainClicked() {

                if (interactive) {

                    animateVisibility(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.isChecked(), rightEyeBox.isChecked(), false);
                }
            }
        };

        panelSeven = new EyePickerG(new Table()) {

            @Override
            public void onMainClicked() {

                if (interactive) {

                    animateVisibility(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.isChecked(), rightEyeBox.isChecked(), false);
                }
            }
        };

        panelEight = new EyePickerH(new Table()) {

            @Override
            public void onMainClicked() {

                if (interactive) {

                    animateVisibility(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.isChecked(), rightEyeBox.isChecked(), false);
                }
            }
        };

        panelNine = new EyeGallery(new Table()) {

            @Override
            public void onDefaultSelected() {

                if (interactive) {

                    animateVisibility(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.isChecked(), rightEyeBox.isChecked(), false);
                }
            }
        };

        panelTen = new EyeListPaneI(new Table()) {

            @Override
            public void onNoEyeSelected() {

                if (interactive) {

                    animateVisibility(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.isChecked(), rightEyeBox.isChecked(), false);
                }
            }
        };

        panelEleven = new EyeListPaneK(new Table()) {

            @Override
            public void onNoEyeSelected() {

                if (interactive) {

                    animateVisibility(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.isChecked(), rightEyeBox.isChecked(), false);
                }
            }
        };

        panelTwelve = new EyeListPaneL(new Table()) {

            @Override
            public void onNoEyeSelected() {

                if (interactive) {

                    animateVisibility(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.isChecked(), rightEyeBox.isChecked(), false);
                }
            }
        };

        panelThirteen = new EyePickerM(new Table()) {

            @Override
            public void onBackClicked() {

                if (interactive) {

                    animateVisibility(true);
                }
            }

            @Override
            public void onImageClicked(String path) {

                if (interactive) {

                    onSubmit(path, leftEyeBox.isChecked(), rightEyeBox.isChecked(), false);
                }
            }
        };

        panelFourteen = new EyePickerN(new Table()) {

            @Override
            public void onBackClicked() {

                if (interactive) {

                    animateVisibility(true);
                }
            }

            @Override
            public void onImageClicked(String path) {

                if (interactive) {

                    onSubmit(path, leftEyeBox.isChecked(), rightEyeBox.isChecked(), false);
                }
            }
        };

        panelFifteen = new EyePickerR(new Table()) {

            @Override
            public void onBackClicked() {

                if (interactive) {

                    animateVisibility(true);
                }
            }

            @Override
            public void onImageClicked(String path) {

                if (interactive) {

                    onSubmit(path, leftEyeBox.isChecked(), rightEyeBox.isChecked(), false);
                }
            }
        };

        panelSixteen = new EyePickerS(new Table()) {

            @Override
            public void onBackClicked() {

                if (interactive) {

                    animateVisibility(true);
                }
            }

            @Override
            public void onImageClicked(String path) {

                if (interactive) {

                    onSubmit(path, leftEyeBox.isChecked(), rightEyeBox.isChecked(), false);
                }
            }
        };

        panelSeventeen = new TEyeGridPane(new Table()) {

            @Override
            public void onDefaultClicked() {

                if (interactive) {

                    animateVisibility(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.isChecked(), rightEyeBox.isChecked(), false);
                }
            }
        };

        // Created after the panels and filled with panelOne, so the first panel shown matches
        // selectedIndex 1.
        panelTable = new Table();

        panelTable.align(Align.top);

        panelTable.add(panelOne).expand().fill();

        // Three rows from top to bottom: tab bar, panel area, eye checkboxes.
        add(tabs).row();

        // The panel area's height is the window height minus twice the tab bar height, with one
        // unit of padding above and below. With a 530 window and a 50-tall tab bar, that gives
        // 430.
        add(panelTable).size(Settings.width, getHeight() - tabs.getHeight() * 2.0F).pad(1.0F, 0.0F,
                1.0F, 0.0F).row();

        add(eyeOptions).row();
    }

    /**
     * Runs as the second queued step of a tab change. It clears the panel area, starts the chosen
     * panel's loading or animation, adds that panel and records the index.
     */
    private void switchPanel(int selected) {

        // Clearing first keeps the previous panel from staying in the table next to the new one.
        clearPanel();

        if (selected == 0) {

            // For 0 and 1000 the switch completes immediately, so busy, the wait indicator and ready are
            // restored here. For 1 to 17 and unknown indices they stay as the first step left
            // them.
            ShaderEffects.getInstance().settings.setWaitVisible(false);

            panelTable.add(defaultPanel).expand().fill();

            Settings.busy = false;

            Settings.ready = true;
        } else if (selected == 1) {

            // List panels 1, 10, 11 and 12 start an animation; the grid, picker and gallery panels
            // call startLoading instead.
            panelOne.startAnimation();

            panelTable.add(panelOne).expand().fill();
        } else if (selected == 2) {

            panelTwo.startLoading();

            panelTable.add(panelTwo).expand().fill();
        } else if (selected == 3) {

            panelThree.startLoading();

            panelTable.add(panelThree).expand().fill();
        } else if (selected == 4) {

            panelFour.startLoading();

            panelTable.add(panelFour).expand().fill();
        } else if (selected == 5) {

            panelFive.startLoading();

            panelTable.add(panelFive).expand().fill();
        } else if (selected == 6) {

            panelSix.startLoading();

            panelTable.add(panelSix).expand().fill();
        } else if (selected == 7) {

            panelSeven.startLoading();

            panelTable.add(panelSeven).expand().fill();
        } else if (selected == 8) {

            panelEight.startLoading();

            panelTable.add(panelEight).expand().fill();
        } else if (selected == 9) {

            panelNine.startLoading();

            panelTable.add(panelNine).expand().fill();
        } else if (selected == 10) {

            panelTen.startAnimation();

            panelTable.add(panelTen).expand().fill();
        } else if (selected == 11) {

            panelEleven.startAnimation();

            panelTable.add(panelEleven).expand().fill();
        } else if (selected == 12) {

            panelTwelve.startAnimation();

            panelTable.add(panelTwelve).expand().fill();
        } else if (selected == 13) {

            panelThirteen.startLoading();

            panelTable.add(panelThirteen).expand().fill();
        } else if (selected == 14) {

            panelFourteen.startLoading();

            panelTable.add(panelFourteen).expand().fill();
        } else if (selected == 15) {

            panelFifteen.startLoading();

            panelTable.add(panelFifteen).expand().fill();
        } else if (selected == 16) {

            panelSixteen.startLoading();

            panelTable.add(panelSixteen).expand().fill();
        } else if (selected == 17) {

            panelSeventeen.startLoading();

            panelTable.add(panelSeventeen).expand().fill();
        } else if (selected == 1000) {

            ShaderEffects.getInstance().settings.setWaitVisible(false);

            // Index 1000 shows the colour picker panel. resetPanel has no branch for it, so
            // leaving this panel resets nothing.
            panelTable.add(pickPanel).expand().fill();

            Settings.busy = false;

            Settings.ready = true;
        } else {

            // Unknown indices fall back to the default panel.
            panelTable.add(defaultPanel).expand().fill();
        }

        // Recorded last so that the next tab change resets this panel through resetPanel. Unknown
        // indices are stored as well.
        selectedIndex = selected;
    }

    /**
     * Called with the outgoing index before switchPanel. Each of 1 to 17 restores its own panel
     * with that panel's reset method. Indices 0, 1000 and any other value only log a debug
     * message, because the default and picker panels have no reset step here.
     */
    private void resetPanel(int index) {

        if (index == 1) {

            panelOne.resetEyes();
        } else if (index == 2) {

            panelTwo.resetImages();
        } else if (index == 3) {

            panelThree.resetImages();
        } else if (index == 4) {

            panelFour.resetImages();
        } else if (index == 5) {

            panelFive.reset();
        } else if (index == 6) {

            panelSix.reset();
        } else if (index == 7) {

            panelSeven.reset();
        } else if (index == 8) {

            panelEight.reset();
        } else if (index == 9) {

            panelNine.reloadTextures();
        } else if (index == 10) {

            panelTen.resetEyes();
        } else if (index == 11) {

            panelEleven.resetEyes();
        } else if (index == 12) {

            panelTwelve.resetEyes();
        } else if (index == 13) {

            panelThirteen.reset();
        } else if (index == 14) {

            panelFourteen.reset();
        } else if (index == 15) {

            panelFifteen.reset();
        } else if (index == 16) {

            panelSixteen.reset();
        } else if (index == 17) {

            panelSeventeen.resetImages();
        } else {

            Gdx.app.debug("custom bi da di", "");
        }
    }

    /**
     * Adds the dialog to the given stage. animateVisibility(false) calls this before starting the
     * show animation.
     */
    public void showIn(Stage stage) {

        // Clearing actions first cancels a pending hide sequence, so a fade-out started just
        // before cannot later reach onClosed and pull the window off the stage again.
        clearActions();

        removeCaptureListener(blocker);

        // Re-adding places the window last among the stage's actors, so it draws above them.
        stage.addActor(this);
    }

    /**
     * DialogController passes this value back into animateVisibility to toggle the window.
     */
    public boolean isInteractive() {

        return interactive;
    }

    /**
     * Package-private, so only subclasses in app.dialog can implement it; pickPanel calls it with
     * the checkbox states at the moment of the pick.
     */
    abstract void onPick(Vector3 color, boolean left, boolean right);

    /**
     * Receives a name or path from a panel, both eye flags and the remove flag; remove is true
     * only for defaultPanel's eye selection.
     */
    public abstract void onSubmit(String path, boolean left, boolean right, boolean remove);

    public EyeSetupPanel getDefaultPanel() {

        return defaultPanel;
    }

    /**
     * Runs as the last step of the hide animation. remove detaches the window from its parent,
     * while the panel in panelTable and the checkbox states are kept for the next show.
     */
    public void onClosed(Stage stage) {

        remove();
    }

    /**
     * Empties the panel area without resetting the panel; resetPanel does that.
     */
    public void clearPanel() {

        panelTable.clearChildren();
    }

    // true hides the dialog, false shows it again
    public void animateVisibility(boolean hide) {

        Action animation;

        if (hide) {

            // interactive drops at once, before the fade, so panel callbacks and tab taps are
            // ignored for the whole fade-out.
            interactive = false;

            tabs.clearHighlights();

            ShaderEffects.getInstance().settings.setWaitVisible(false);

            // The fade takes half of animDuration. For example, with animDuration 0.4 the window
            // fades over 0.2, then blocker is removed as a capture listener (the true argument),
            // and then onClosed removes the window.
            animation = Actions.sequence(Actions.fadeOut(Settings.animDuration / 2.0F, Interpolation.fade),
                    Actions.removeListener(blocker, true), new Action() {

                @Override
                public boolean act(float delta) {

                    onClosed(stage);

                    return true;
                }
            });
        } else {

            // Must run before the alpha action is queued, since showIn clears all actions and
            // would cancel it.
            showIn(stage);

            // interactive becomes true only in the callback queued after the fade, not when showIn
            // returns.
            animation = Actions.sequence(Actions.alpha(1.0F, Settings.animDuration / 2.0F, Interpolation.fade),
                    new Action() {

                        @Override
                        public boolean act(float delta) {

                            interactive = true;

                            return true;
                        }
                    });
        }

        // Both branches queue on this window, so the animation advances with the stage's act
        // calls.
        addAction(animation);
    }
}
