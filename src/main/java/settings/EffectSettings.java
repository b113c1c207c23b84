/*
 * Declares the editor's effect operations: tone changes aimed at the photo, the eyes or both, eye
 * placement from two regions, six points and an angle, saving or exporting with mirror flags, and
 * panel layout and animation.
 */
package settings;

import com.badlogic.gdx.math.Vector2;

import app.actor.RegionActor;

/** The editor's effects, implemented by MainScreen. */
public interface EffectSettings {
    void applyTone(float contrast, float brightness, float saturation, boolean toImage, boolean toEyes);

    void setEyes(RegionActor base, RegionActor arm, Vector2 p1, Vector2 p2, Vector2 p3, Vector2 p4, Vector2 p5,
                 Vector2 p6, float angle);

    void setWaitVisible(boolean visible);

    void saveImage(boolean mirrorX, boolean mirrorY);

    void startExport(boolean mirrorX, boolean mirrorY);

    void setShowAfter(boolean showAfter);

    void resetLayout();

    void animatePanels(boolean hide);
}
