/*
 * Prepares the camera and canvas each frame, then has the scene's SceneManager render all four
 * layers. It also sets the shared Actor.sizeEnd. The newest instance stays in the static instance
 * field until dispose clears it.
 */
package unnamed;

public class RenderingStep implements Updatable {
    public static RenderingStep instance;
    public static int counter;
    public boolean paused;

    public RenderingStep() {
        instance = this;
        counter = 0;
    }

    @Override
    public void update(AdManager manager) {
        Canvas2 canvas = manager.getCanvas();
        Camera camera = Camera2.instance;
        camera.updateView();
        // A fixed size gives twice sizeLimit. Otherwise sizeBase is divided by the yaw cosine,
        // with the divisor floored at 0.5, so sizeEnd is never more than twice sizeBase. Example:
        // a cosine of 0.2 is raised to 0.5, giving 2 × sizeBase.
        if(AdManager.fixedSize) {
            Actor.sizeEnd = Actor.sizeLimit * 2.0F;
        } else {
            Actor.sizeEnd = Actor.sizeBase / Math.max(0.5F, MathUtil.cos(camera.yaw));
        }

        canvas.setView(camera.viewMatrix);
        canvas.setProjection(FileSystem.instance.screenWidth, FileSystem.instance.screenHeight, camera.fov);
        // Layer 2 is drawn first unless an overlay or pause forces the plain order
        if(FieldScene.mapGroup != 1 && !this.paused && (ScreenEffect.current == null || !ScreenEffect.current.isFullScreen()) && !manager.isSuspended()) {
            manager.getSceneManager().render(manager, canvas, 2);
            manager.getSceneManager().render(manager, canvas, 0);
            manager.getSceneManager().render(manager, canvas, 1);
            manager.getSceneManager().render(manager, canvas, 3);
        } else {
            manager.getSceneManager().render(manager, canvas, 0);
            manager.getSceneManager().render(manager, canvas, 1);
            manager.getSceneManager().render(manager, canvas, 2);
            manager.getSceneManager().render(manager, canvas, 3);
        }

    }

    @Override
    public void dispose() {
        instance = null;
    }

    /**
     * This label names the step in SceneManager's stats report.
     */
    @Override
    public String toString() {
        return "Rendering";
    }
}
