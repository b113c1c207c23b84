package settings;

/** 1-based index of the smallest distance; ties go to the first. */
public final class HitMath {
    private HitMath() {
    }

    public static int nearestIndex(double d1, double d2) {
        return d2 < d1 ? 2 : 1;
    }

    public static int closestOfThree(double d1, double d2, double d3) {
        int i = nearestIndex(d1, d2);
        return d3 < (i == 1 ? d1 : d2) ? 3 : i;
    }

    public static int closestOfFour(double d1, double d2, double d3, double d4) {
        int i = closestOfThree(d1, d2, d3);
        return d4 < (i == 1 ? d1 : i == 2 ? d2 : d3) ? 4 : i;
    }
}
