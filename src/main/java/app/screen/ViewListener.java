/*
 * Per-frame update with elapsed time, plus resize handling, for an active view.
 */
package app.screen;

public abstract class ViewListener {

    public abstract void update(float dt);
    public abstract void resize(int width, int height);
}
