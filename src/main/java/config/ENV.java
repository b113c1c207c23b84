package config;

public final class ENV {
    /** Outline vertices of an eye: two cubic curves of 51 points, x and y each. */
    public static final int VERTEX_COUNT = 204;

    private ENV() {
    }
}
