// Stand-in for the game engine (package unnamed), which is not served: the camera, with the widgets drawn over the 3D view.
package unnamed;

public class Camera extends SceneObject {
    public float fieldOfView = 60.0f;
    public final Hud widgets = new Hud();

    public final void setFieldOfView(final float fieldOfView) {
        this.fieldOfView = fieldOfView;
    }

    public final void add(final Widget widget) {
        this.widgets.add(widget);
    }
}
