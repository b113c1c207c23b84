package app.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.c_2;
import com.badlogic.gdx.scenes.scene2d.d_2;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

import actions.Action;
import actions.Actions;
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
import assets.Assets;
import easing.Easing;
import effects.ActionCallback;
import effects2.ShaderEffects;
import settings.Settings;
import sprite.ButtonClickListener;
import sprite.ChangeListener;

/**
 * Abstract tabbed dialog for picking an eye image. Subclasses supply onPick and onSubmit. The
 * panel callbacks act only while interactive is true.
 */
public abstract class StereoDialog extends Window {

    /**
     * Shared listener instance. showIn passes it to f0 and the hide animation passes it to fadeIn,
     * so both must see the same object.
     */
    protected c_2 blocker = new c_2() {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

            event.a();

            return false;
        }
    };

    /**
     * Set to true only by the callback at the end of the show animation, and set back to false as
     * soon as a hide starts. Clicks that arrive mid-animation are therefore dropped by every panel
     * callback.
     */
    private boolean interactive = false;

    /**
     * Starts at 1 because the constructor places panelOne in panelTable first. Selecting tab 1
     * right after opening is ignored by the index != selectedIndex guard.
     */
    private int selectedIndex = 1;

    private d_2 stage;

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

    private Table panelTable;

    /**
     * The skin is looked up again for each use rather than held in a field. All lookups pass the
     * same path and class.
     */
    public StereoDialog(d_2 stage) {
        super("", ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath,
                Skin.class));

        this.stage = stage;

        H1().O0(1);

        D1(ShaderEffects.getInstance().assets.manager.A(ShaderEffects.getInstance().assets.skinPath,
                Skin.class).A("dialogmoi"));

        // The second size is what is left of 800 after both bars, a 90 band and two margins. For
        // example, with bottomBarHeight 100, topBarHeight 60 and margin 10: 800 - 100 - 90 - 60 -
        // 20 = 530.
        x0(Settings.panelWidth, 800.0F - Settings.bottomBarHeight -
                90.0F - Settings.topBarHeight - Settings.margin * 2.0F);

        // 400 is half of the 800 used above. With bottomBarHeight 100 and margin 10 the second
        // coordinate is 100 + 90 + 10 - 400 = -200.
        s0(-K() / 2.0F, Settings.bottomBarHeight + 90.0F + Settings.margin - 400.0F);

        L1(false);

        k1(2);

        E1(true);

        m(new ButtonClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                event.n();

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        eyeOptions = new Table();

        leftEyeBox = new CheckBox("To Left Eye", ShaderEffects.getInstance().assets.manager.A(
                ShaderEffects.getInstance().assets.skinPath, Skin.class));

        rightEyeBox = new CheckBox("To Right Eye", ShaderEffects.getInstance().assets.manager.A(
                ShaderEffects.getInstance().assets.skinPath, Skin.class));

        // Both boxes start out set, so a first submit targets both eyes.
        leftEyeBox.M1(true);

        rightEyeBox.M1(true);

        eyeOptions.h1(leftEyeBox).p(Settings.panelWidth / 2, Settings.rowHeight * 2);
        
        eyeOptions.h1(rightEyeBox).p(Settings.panelWidth / 2, Settings.rowHeight * 2);
        
        // The boxes are linked: a change that leaves this box's I1() false forces M1(true) on the
        // other. The pair cannot both stay off through these listeners.
        leftEyeBox.m(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, a_2 actor) {

                if (!leftEyeBox.I1()) {

                    rightEyeBox.M1(true);
                }
            }
        });

        rightEyeBox.m(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, a_2 actor) {

                if (!rightEyeBox.I1()) {

                    leftEyeBox.M1(true);
                }
            }
        });

        // A tab change runs as two queued steps. The first marks the switch as busy and resets the
        // panel being left, and the second shows the new one.
        tabs = new SkinMenu(stage) {

            @Override
            public void onCategorySelected(final int index) {

                // Refuses while hidden or animating, while a previous switch is still marked as
                // running, or when the tab is already current.
                if (interactive && !Settings.switching && index != selectedIndex) {

                    Action seq = Actions.sequence(new ActionCallback() {

                        @Override
                        public boolean act(float delta) {

                            // ready stays false from here, and DialogController drops every submit
                            // while it is false. Only indices 0 and 1000 in switchPanel restore it
                            // within this class.
                            Settings.ready = false;

                            Settings.switching = true;

                            ShaderEffects.getInstance().settings.setBusy(true);

                            // Passes selectedIndex, not index, because this resets the outgoing
                            // panel. switchPanel updates selectedIndex only afterwards.
                            startPanel(selectedIndex);

                            return true;
                        }
                    }, new ActionCallback() {

                        @Override
                        public boolean act(float delta) {

                            switchPanel(index);

                            return true;
                        }
                    });

                    k(seq);
                }
            }
        };

        // This is the only source that submits with remove set to true, and it does so with an
        // empty path.
        defaultPanel = new EyeSetupPanel(panelTable) {

            @Override
            public void onEyeImageClicked() {

                if (interactive) {

                    ShaderEffects.getInstance().storage.save();
                }
            }

            @Override
            public void onEyesSelected(Texture eye) {

                if (interactive) {

                    onSubmit("", leftEyeBox.I1(), rightEyeBox.I1(), true);
                }
            }
        };

        // onPick forwards the point and current eye choices, then hides the dialog. Unlike the
        // other callbacks, it does this without checking interactive.
        pickPanel = new EyePickerD(new Table()) {

            @Override
            public void onPick(boolean horizontal, Vector3 point) {

                StereoDialog.this.onPick(point, leftEyeBox.I1(), rightEyeBox.I1());

                setInteractive(true);
            }

            @Override
            public void onCancelled() {

                if (interactive) {

                    setInteractive(true);
                }
            }
        };

        // Panels one to seventeen share one pattern. Their back, default or no-eye action hides
        // the dialog, and their selection submits the chosen name or path with the current eye
        // boxes and remove false.
        panelOne = new EyeListPaneA(new Table()) {

            @Override
            public void onNoEyeSelected() {

                if (interactive) {

                    setInteractive(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.I1(), rightEyeBox.I1(), false);
                }
            }
        };

        panelTwo = new BEyeGridPane(new Table()) {

            @Override
            public void onDefaultClicked() {

                if (interactive) {

                    setInteractive(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.I1(), rightEyeBox.I1(), false);
                }
            }
        };

        panelThree = new CEyeGridPane(new Table()) {

            @Override
            public void onDefaultClicked() {

                if (interactive) {

                    setInteractive(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.I1(), rightEyeBox.I1(), false);
                }
            }
        };

        panelFour = new DEyeGridPane(new Table()) {

            @Override
            public void onDefaultClicked() {

                if (interactive) {

                    setInteractive(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.I1(), rightEyeBox.I1(), false);
                }
            }
        };

        panelFive = new EyePickerE(new Table()) {

            @Override
            public void onMainClicked() {

                if (interactive) {

                    setInteractive(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.I1(), rightEyeBox.I1(), false);
                }
            }
        };

        panelSix = new EyePickerF(new Table()) {

            @Override
            public void onMainClicked() {

                if (interactive) {

                    setInteractive(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.I1(), rightEyeBox.I1(), false);
                }
            }
        };

        panelSeven = new EyePickerG(new Table()) {

            @Override
            public void onMainClicked() {

                if (interactive) {

                    setInteractive(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.I1(), rightEyeBox.I1(), false);
                }
            }
        };

        panelEight = new EyePickerH(new Table()) {

            @Override
            public void onMainClicked() {

                if (interactive) {

                    setInteractive(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.I1(), rightEyeBox.I1(), false);
                }
            }
        };

        panelNine = new EyeGallery(new Table()) {

            @Override
            public void onDefaultSelected() {

                if (interactive) {

                    setInteractive(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.I1(), rightEyeBox.I1(), false);
                }
            }
        };

        panelTen = new EyeListPaneI(new Table()) {

            @Override
            public void onNoEyeSelected() {

                if (interactive) {

                    setInteractive(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.I1(), rightEyeBox.I1(), false);
                }
            }
        };

        panelEleven = new EyeListPaneK(new Table()) {

            @Override
            public void onNoEyeSelected() {

                if (interactive) {

                    setInteractive(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.I1(), rightEyeBox.I1(), false);
                }
            }
        };

        panelTwelve = new EyeListPaneL(new Table()) {

            @Override
            public void onNoEyeSelected() {

                if (interactive) {

                    setInteractive(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.I1(), rightEyeBox.I1(), false);
                }
            }
        };

        panelThirteen = new EyePickerM(new Table()) {

            @Override
            public void onBackClicked() {

                if (interactive) {

                    setInteractive(true);
                }
            }

            @Override
            public void onImageClicked(String path) {

                if (interactive) {

                    onSubmit(path, leftEyeBox.I1(), rightEyeBox.I1(), false);
                }
            }
        };

        panelFourteen = new EyePickerN(new Table()) {

            @Override
            public void onBackClicked() {

                if (interactive) {

                    setInteractive(true);
                }
            }

            @Override
            public void onImageClicked(String path) {

                if (interactive) {

                    onSubmit(path, leftEyeBox.I1(), rightEyeBox.I1(), false);
                }
            }
        };

        panelFifteen = new EyePickerR(new Table()) {

            @Override
            public void onBackClicked() {

                if (interactive) {

                    setInteractive(true);
                }
            }

            @Override
            public void onImageClicked(String path) {

                if (interactive) {

                    onSubmit(path, leftEyeBox.I1(), rightEyeBox.I1(), false);
                }
            }
        };

        panelSixteen = new EyePickerS(new Table()) {

            @Override
            public void onBackClicked() {

                if (interactive) {

                    setInteractive(true);
                }
            }

            @Override
            public void onImageClicked(String path) {

                if (interactive) {

                    onSubmit(path, leftEyeBox.I1(), rightEyeBox.I1(), false);
                }
            }
        };

        panelSeventeen = new TEyeGridPane(new Table()) {

            @Override
            public void onDefaultClicked() {

                if (interactive) {

                    setInteractive(true);
                }
            }

            @Override
            public void onEyeSelected(String name) {

                if (interactive) {

                    onSubmit(name, leftEyeBox.I1(), rightEyeBox.I1(), false);
                }
            }
        };

        panelTable = new Table();

        panelTable.k1(2);

        // The initial content must match selectedIndex = 1.
        panelTable.h1(panelOne).c().e();

        h1(tabs).l();

        h1(panelTable).p(Settings.panelWidth, y() - tabs.y() * 2.0F).i(1.0F, 0.0F,
                1.0F, 0.0F).l();

        h1(eyeOptions).l();
    }

    /**
     * Shows exactly one panel, the one for the given tab index. 1000 selects the pick panel, and
     * any other unknown index falls back to the default panel.
     */
    private void switchPanel(int selected) {

        // The old panel has to be removed first, or panelTable would hold two panels at once.
        clearPanel();

        if (selected == 0) {

            // For 0 and 1000 the switch completes immediately, so busy, switching and ready are
            // restored here. For 1 to 17 and unknown indices they stay as the first step left
            // them.
            ShaderEffects.getInstance().settings.setBusy(false);

            panelTable.h1(defaultPanel).c().e();

            Settings.switching = false;

            Settings.ready = true;
        } else if (selected == 1) {

            panelOne.startAnimation();

            panelTable.h1(panelOne).c().e();
        } else if (selected == 2) {

            panelTwo.startLoading();

            panelTable.h1(panelTwo).c().e();
        } else if (selected == 3) {

            panelThree.startLoading();

            panelTable.h1(panelThree).c().e();
        } else if (selected == 4) {

            panelFour.startLoading();

            panelTable.h1(panelFour).c().e();
        } else if (selected == 5) {

            panelFive.startLoading();

            panelTable.h1(panelFive).c().e();
        } else if (selected == 6) {

            panelSix.startLoading();

            panelTable.h1(panelSix).c().e();
        } else if (selected == 7) {

            panelSeven.startLoading();

            panelTable.h1(panelSeven).c().e();
        } else if (selected == 8) {

            panelEight.startLoading();

            panelTable.h1(panelEight).c().e();
        } else if (selected == 9) {

            panelNine.startLoading();

            panelTable.h1(panelNine).c().e();
        } else if (selected == 10) {

            panelTen.startAnimation();

            panelTable.h1(panelTen).c().e();
        } else if (selected == 11) {

            panelEleven.startAnimation();

            panelTable.h1(panelEleven).c().e();
        } else if (selected == 12) {

            panelTwelve.startAnimation();

            panelTable.h1(panelTwelve).c().e();
        } else if (selected == 13) {

            panelThirteen.startLoading();

            panelTable.h1(panelThirteen).c().e();
        } else if (selected == 14) {

            panelFourteen.startLoading();

            panelTable.h1(panelFourteen).c().e();
        } else if (selected == 15) {

            panelFifteen.startLoading();

            panelTable.h1(panelFifteen).c().e();
        } else if (selected == 16) {

            panelSixteen.startLoading();

            panelTable.h1(panelSixteen).c().e();
        } else if (selected == 17) {

            panelSeventeen.startLoading();

            panelTable.h1(panelSeventeen).c().e();
        } else if (selected == 1000) {

            ShaderEffects.getInstance().settings.setBusy(false);

            panelTable.h1(pickPanel).c().e();

            Settings.switching = false;

            Settings.ready = true;
        } else {

            panelTable.h1(defaultPanel).c().e();
        }

        // Recorded last so that the next tab change resets this panel through startPanel. Unknown
        // indices are stored as well.
        selectedIndex = selected;
    }

    /**
     * Resets the panel being left. Index 0, 1000 and unknown indices have nothing to reset and
     * only log.
     */
    private void startPanel(int index) {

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

            Assets.logger.debug("custom bi da di", "");
        }
    }

    /**
     * Adds the dialog to the given stage. setInteractive(false) calls this before starting the
     * show animation.
     */
    public void showIn(d_2 stage) {

        o();

        f0(blocker);

        stage.S(this);
    }

    public boolean isInteractive() {

        return interactive;
    }

    /**
     * Package-private, so overriding classes must live in app.dialog.
     */
    abstract void onPick(Vector3 lookAt, boolean left, boolean right);

    /**
     * remove is true only from the default panel. left and right carry the two eye boxes at the
     * moment of the click.
     */
    public abstract void onSubmit(String path, boolean left, boolean right, boolean remove);

    public EyeSetupPanel getDefaultPanel() {

        return defaultPanel;
    }

    public void onClosed(d_2 stage) {

        e0();
    }

    public void clearPanel() {

        panelTable.N0();
    }

    // true hides the dialog, false shows it again
    public void setInteractive(boolean active) {

        Action animation;

        if (active) {

            // Cleared before the hide animation so that no callback fires while the dialog leaves.
            // This also covers the onCancelled path, which itself checks interactive.
            interactive = false;

            tabs.resetSelection();

            ShaderEffects.getInstance().settings.setBusy(false);

            animation = Actions.parallel(Actions.moveTo(Settings.animationDuration / 2.0F, Easing.smooth),
                    Actions.fadeIn(blocker, true), new ActionCallback() {

                @Override
                public boolean act(float delta) {

                    onClosed(stage);

                    return true;
                }
            });
        } else {

            showIn(stage);

            // interactive becomes true only in the callback queued after the move, not when showIn
            // returns.
            animation = Actions.sequence(Actions.moveBy(1.0F, Settings.animationDuration / 2.0F, Easing.smooth),
                    new ActionCallback() {

                        @Override
                        public boolean act(float delta) {

                            interactive = true;

                            return true;
                        }
                    });
        }

        k(animation);
    }
}
