package photo.smile.red.eyes.changer.color;

import com.badlogic.gdx.Game;

import settings.Exporter;

/** The libGDX application: its screens and the editor's state. */
public class RedEyes extends Game {

    public enum Ty {A, AB, B, C1, C2, CBA1, CBA2, E, F, FINAL, THOAI1, THOAI2, THOAIS, THOAICHON3}

    private final Exporter exporter;
    private Ty state = Ty.F;

    public RedEyes(Exporter exporter) {
        this.exporter = exporter;
    }

    @Override
    public void create() {
    }

    public Ty getState() {
        return state;
    }

    public void setState(Ty state) {
        this.state = state;
    }
}
