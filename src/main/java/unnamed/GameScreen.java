/*
 * Sets up and runs a title menu screen. The constructor loads image groups (28 or 24 depending on
 * wideScreen) and turns the input bridge on for touch devices. It then builds an ActionSource root
 * holding the title menu made by AdManager. Each update paints the root and the buttons, then lets
 * ScreenCapture take pending screenshots and handle keys. onTick advances the root, and dispose
 * releases the image groups.
 */
package unnamed;

public class GameScreen extends TransientTask {

    private ActionSource scene;
    private TitleMenu map;

    public GameScreen(AdManager paramAdManager, TitleScene paramAdChapter) {
        AdManager.refresh();
        UiImageTable.loadImageGroup(4);
        UiImageTable.loadImageGroup(1);
        if (!UiTheme.wideScreen)
            UiImageTable.loadImageGroup(28);
        else
            UiImageTable.loadImageGroup(24);
        if (AdManager.touchEnabled) {
            if (!InputBridge.isEnabled()) {
                InputBridge.setMode(0);
                InputBridge.setVisible(false);
                InputBridge.setEnabled(true);
            }
            ButtonSkin.optionToggleA = true;
            ButtonSkin.optionToggleB = true;
        }
        scene = new ActionSource();
        scene.initialize();
        map = AdManager.getInstance().createTitleMenu(paramAdManager, paramAdChapter);
        // The menu is attached to the root before its own initialize call.
        scene.addChild(map);
        map.initialize();
    }

    @Override
    public void update(AdManager paramAdManager) {
        scene.paint(paramAdManager.canvas);
        ButtonSkin.drawAll(paramAdManager.canvas);
        ScreenCapture.instance.update();
    }

    @Override
    public void onTick(AdManager paramAdManager, FrameInfo paramInput) {
        scene.tick();
    }

    @Override
    public void dispose() {
        scene.dispose();
        UiImageTable.releaseImageGroup(4);
        // Both layout groups are released, which covers whichever one the constructor loaded.
        UiImageTable.releaseImageGroup(24);
        UiImageTable.releaseImageGroup(28);
        AdManager.refresh();
    }

    @Override
    public boolean isActive() {
        // Besides returning the result, this sets the shared UiTheme.enabled flag from whether any
        // child of the root has focus.
        if (scene.getFocused() != null) {
            UiTheme.enabled = true;
        } else {
            UiTheme.enabled = false;
        }
        return UiTheme.enabled;
    }

}
