// Stand-in for the game engine (package unnamed), which is not served: a body's collision shape.
package unnamed;

public class CollisionShape {
    public final int type;

    private CollisionShape(final int type) {
        this.type = type;
    }

    public static CollisionShape create(final int type) {
        return new CollisionShape(type);
    }
}
