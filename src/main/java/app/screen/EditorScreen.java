/*
 * Joins a drawing board (DragBoardScene) with a control panel (BaseMenuScreen) whose anonymous
 * subclass forwards every panel event (eye colour, texture, scale, style, visibility, shape,
 * markers) straight to the board. Each frame updates the panel, renders the board, then draws the
 * panel on top. onPhotoReady chooses between showing the selection dialog for a new photo and
 * entering edit mode, and flips the static Settings flags hasPhoto and modelShown on the way.
 * enterEditMode and resetLayout both push the ShaderEffects singleton's previewSprite to the
 * board, both toolbar eye editors and the dial, so every view shows one image.
 */
package app.screen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import app.actor.RegionActor;
import app.board.BaseMenuScreen;
import app.board.DragBoardScene;

import effects2.ShaderEffects;

import photo.smile.red.eyes.changer.color.RedEyes;

import settings.GameView;
import settings.Settings;

// Editor screen: joins the drawing board and the control panel
public class EditorScreen extends ViewListener implements GameView {
    // control panel
    public BaseMenuScreen panel;

    // board for drawing and the outline
    public DragBoardScene board;

    private ShaderEffects effects;

    /**
     * The board is built before the panel, so any panel callback that reaches the board, even one
     * run during the panel's own construction, finds the board field already set.
     */
    public EditorScreen(MainScreen mainScreen, FrameBuffer frameBuffer, RedEyes app, ShaderEffects effects) {
        this.effects = effects;

        // create the board (for drawing)
        this.board = new DragBoardScene(
                ShaderEffects.getInstance().exporter,
                mainScreen,
                frameBuffer
        );

        // create the panel; it passes input on to the board
        this.panel = new BaseMenuScreen(
                ShaderEffects.getInstance().exporter,
                mainScreen,
                app,
                this
        ) {
            // Counterpart of setFinishVisible: this removes the board actor's background, which
            // setFinishVisible adds back as a child.
            @Override
            public void resetEyes() {
                // The background is removed before the image layout is switched off.
                board.getBoardActor().getBackground().remove();
                board.setImageLayout(false);
            }

            @Override
            public void setExitVisible(boolean visible) {
                ShaderEffects.getInstance().settings.animatePanels(visible);
            }

            @Override
            public void onMainReturned() {
                board.getBoardActor().remove();
            }

            @Override
            public void onTextureSelected(String texturePath, boolean left, boolean right, boolean useSample) {
                board.getBoardActor().setEyeTexture(texturePath, left, right, useSample);
            }

            // The back key first passes the current redEyes state to handleBack, then still falls
            // through to the normal stage key handling.
            @Override
            public boolean keyDown(int keyCode) {
                // Android back key
                if (keyCode == Input.Keys.BACK) handleBack(ShaderEffects.getInstance().redEyes.getState());
                return super.keyDown(keyCode);
            }

            @Override
            protected void onTouchEye(Vector3 color, boolean left, boolean right) {
                board.getBoardActor().setEyeColor(color, left, right);
            }

            @Override
            public void onEyeShapeChanged(RegionActor leftEye, Vector2 leftCornerA, Vector2 leftCornerB, Vector2 leftUpperA, Vector2 leftUpperB, Vector2 leftLowerA, Vector2 leftLowerB, RegionActor rightEye, Vector2 rightCornerA, Vector2 rightCornerB, Vector2 rightUpperA, Vector2 rightUpperB, Vector2 rightLowerA, Vector2 rightLowerB) {
                board.setEyePair(leftEye,leftCornerA,leftCornerB,leftUpperA,leftUpperB,leftLowerA,leftLowerB,rightEye,rightCornerA,rightCornerB,rightUpperA,rightUpperB,rightLowerA,rightLowerB);
            }

            // Turns off both marker kinds, so neither the single eye marker nor the pair markers
            // stay visible after the menu closes.
            @Override
            public void hideEyeMenu() {
                board.getBoardActor().getBackground().remove();
                board.setEyeMarker(false);
                board.setPairMarkers(false);
            }

            @Override
            public void onEyesSelected(boolean left, boolean right) {
                board.getBoardActor().setEyesVisible(left, right);
            }

            // Forwards to the board's own enterEditMode(boolean), which is a different method from
            // this class's private no-argument enterEditMode.
            @Override
            public void setBackVisible(boolean visible) {
                board.enterEditMode(visible);
            }

            @Override
            public void onSliderDrag(float size, float opacity, float darkness, boolean left, boolean right) {
                board.getBoardActor().setEyeScale(size, opacity, darkness, left, right);
            }

            @Override
            public void onSliderSelect(int filter, float strength, boolean left, boolean right) {
                board.setEyeStyle(filter,strength,left,right);
            }

            @Override
            public void setFinishVisible(boolean visible) {
                // Capture starts only after the background is added and the layout reset. Visible
                // shows the pair markers and invisible shows the single eye marker, so exactly one
                // marker set is turned on.
                board.getBoardActor().addActor(board.getBoardActor().getBackground());
                board.getBoardActor().resetLayout();
                board.startCapture(false, false, true, false);

                if (visible) {
                    board.setPairMarkers(true);
                } else {
                    board.setEyeMarker(true);
                }
            }
        };
    }

    // start edit mode: hand the preview image to the board and the panels
    private void enterEditMode() {
        // The editing flag is set before any view receives the sprite, so it is already true while
        // the board and panels take the new image.
        Settings.editing = true;
        board.setBackgroundImage(ShaderEffects.getInstance().previewSprite);

        // The same previewSprite goes to both eye editors and the dial; resetLayout repeats these
        // three steps, so a change to one list usually belongs in the other.
        panel.getToolbarPanel().getLeftEye().getEditor().setTexture(ShaderEffects.getInstance().previewSprite);
        panel.getToolbarPanel().getRightEye().getEditor().setTexture(ShaderEffects.getInstance().previewSprite);

        panel.getDialEditor().getEditScreen().getDialPanel().getDial().setRegion(ShaderEffects.getInstance().previewSprite);
        panel.startEyeEditing();
        // The same call that setExitVisible forwards with its own flag; here the panels are always
        // animated with false.
        ShaderEffects.getInstance().settings.animatePanels(false);

    }

    /**
     * Board and panel stage get the same pixel size, so their views stay matched after resize.
     */
    private void resizeViews(int width, int height) {
        board.setViewSize(width, height);
        panel.resizeStage(width,height);
    }

    @Override
    public void setFilter(int targetId, float alpha) {
        board.setFilter(targetId, alpha);
    }

    @Override
    public void update(float delta) {
        // Order matters: the panel acts first, the board renders, and the panel draws last so it
        // sits above the board.
        panel.act();
        board.renderFrame(delta);
        panel.draw();
    }

    @Override
    public void resize(int width, int height) {
        resizeViews(width, height);
    }

    public void reloadCustomEye() {
        // The default image is reloaded first, so the preview refresh and the three restored eye
        // textures read the new image.
        ShaderEffects.getInstance().loadDefaultImage();
        panel.getSliderPanel().getDialog().getDefaultPanel().refreshPreview();
        board.getBoardActor().getLeftEye().restoreTexture();
        board.getBoardActor().getRightEye().restoreTexture();
        board.getBoardActor().getThirdEye().restoreTexture();
    }

    // Without the flag: set the preview texture and show the selection; with it: start editing
    public void onPhotoReady(Texture texture, boolean cancelled) {
        // A new photo clears modelShown, so the next cancel disposes it and resets the preview
        // again.
        if (!cancelled) {
            Settings.hasPhoto = true;
            if (Settings.modelShown) Settings.modelShown = false;
            // The new texture becomes the preview before the board is cleared, so the selection
            // dialog opened below works on this photo.
            ShaderEffects.getInstance().setPreviewTexture(texture);
            board.setPairMarkers(false);
            board.setEyeMarker(false);
            board.setImageLayout(false);
            // The board actor leaves the scene here; resetLayout adds it back through
            // board.addActor.
            board.getBoardActor().remove();
            panel.showSelectDialog(true);
        } else {
            Settings.hasPhoto = false;
            // The dispose and reset run only on the first cancel after a photo. Repeated cancels
            // skip them but still enter edit mode.
            if (!Settings.modelShown) {
                Settings.modelShown = true;
                ShaderEffects.getInstance().disposeSourceTexture();
                ShaderEffects.getInstance().resetPreview();
            }
            // Runs on every cancel, whether or not the dispose and reset above ran.
            enterEditMode();
        }
    }

    /**
     * Rebuilds the view after the board actor was removed by onPhotoReady or onMainReturned. It
     * starts capture with the same flags as setFinishVisible and pushes the same textures as
     * enterEditMode, but opens the eye menu instead of eye editing and leaves Settings.editing
     * unchanged.
     */
    public void resetLayout() {
        board.addActor(board.getBoardActor());
        board.setBackgroundImage(ShaderEffects.getInstance().previewSprite);
        board.startCapture(false, false, true, false);
        panel.getToolbarPanel().getLeftEye().getEditor().setTexture(ShaderEffects.getInstance().previewSprite);
        panel.getToolbarPanel().getRightEye().getEditor().setTexture(ShaderEffects.getInstance().previewSprite);
        panel.getDialEditor().getEditScreen().getDialPanel().getDial().setRegion(ShaderEffects.getInstance().previewSprite);
        panel.showEyeMenu();
        ShaderEffects.getInstance().settings.animatePanels(false);
    }

    public DragBoardScene getBoard() {
        return board;
    }

    public BaseMenuScreen getPanel() {
        return panel;
    }
}
