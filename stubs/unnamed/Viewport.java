// Stand-in for the game engine (package unnamed), which is not served: the full-screen canvas that shows a scene.
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The 3D view is drawn as a plain grey rectangle of width by height at the bottom right, under
 * the scene's HUD and the camera's widgets.
 */
public class Viewport extends Canvas {
    public final Camera camera = new Camera();
    public int width;
    public int height;
    Scene scene;
    final Vector animations = new Vector();

    public Viewport() {
        this.setFullScreenMode(true);
        ScreenSize.width = this.width = this.getWidth();
        ScreenSize.height = this.height = this.getHeight();
    }

    public final void addAnimation(final Animation animation) {
        this.animations.addElement(animation);
    }

    public final int getAnimationCount() {
        return this.animations.size();
    }

    public final void setCameraPosition(final Vector3 position) {
        this.camera.setPosition(position.x, position.y, position.z);
    }

    public final void lookAt(final Vector3 target) {
        this.camera.setRotation(0.0f, MathUtil.toDegrees((float)Math.atan2(this.camera.location.x - target.x, this.camera.location.z - target.z)), 0.0f);
    }

    protected void paint(final Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, ScreenSize.width, ScreenSize.height);
        g.setColor(0x606060);
        g.fillRect(ScreenSize.width - this.width, ScreenSize.height - this.height, this.width, this.height);
        if (this.scene != null) {
            this.scene.hudRoot.paint(g, 0, 0);
        }
        this.camera.widgets.paint(g, 0, 0);
    }

    public void pointerPressed(final int x, final int y) {
        if (!this.camera.widgets.press(x, y) && this.scene != null) {
            this.scene.hudRoot.press(x, y);
        }
    }
}
