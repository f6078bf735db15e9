/*
 * Overrides EnvConfig's scaling so that X and Y values pass through the zoom methods of
 * GameEngine.instance.
 */
package unnamed;

public class ScreenEnvConfig extends EnvConfig {
  @Override
  public int scaleX(int i) {
    return GameEngine.instance.applyZoom(i);
  }

  @Override
  public int scaleY(int i) {
    return GameEngine.instance.scaleValue(i);
  }

  @Override
  public int scaleText(int i) {
    int result;

    if(GameEngine.instance.getZoomPercent() > 100) {
      // Above 100% zoom, text grows by 1.8, so 20 becomes 36; integer division truncates.
      result = i * 180 / 100;
    } else {
      result = i;
    }

    return result;
  }
}
