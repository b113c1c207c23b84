package settings;

public interface GameView {
    /** Picks the photo filter {@code mode} at {@code strength}. */
    void setFilter(int mode, float strength);
}
