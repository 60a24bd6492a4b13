// Stand-in for the game engine (package unnamed), which is not served: a point in screen pixels.
package unnamed;

public class Point {
    public int x;
    public int y;

    public static Point of(final int x, final int y) {
        final Point p = new Point();
        p.x = x;
        p.y = y;
        return p;
    }
}
