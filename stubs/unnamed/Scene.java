// Stand-in for the game engine (package unnamed), which is not served: a scene of nodes with its HUD.
package unnamed;

import java.util.Vector;

public class Scene {
    public Camera camera = new Camera();
    public final Hud hudRoot = new Hud();
    public final Vector nodes = new Vector();

    public final void addNode(final Node node) {
        this.nodes.addElement(node);
    }

    /**
     * Called by a Button of this scene when it is pressed.
     */
    public void onTrigger(final Widget trigger) {
    }

    /**
     * Steps every animation by frameTime seconds, updates the nodes, moves the bodies and asks the
     * viewport to repaint this scene.
     */
    public void render(final float frameTime, final Viewport viewport) {
        this.camera = viewport.camera;
        viewport.scene = this;
        for (int i = 0; i < this.nodes.size(); ++i) {
            ((Node)this.nodes.elementAt(i)).update(frameTime, this);
        }
        this.hudRoot.update(frameTime * 1000.0f);
        this.camera.widgets.update(frameTime * 1000.0f);
        Animation.run(viewport.animations, viewport, frameTime * 1000.0f);
        Body.moveAll(frameTime);
        viewport.repaint();
    }
}
