/*
 * Holds environment settings for the game. applyEnvironment picks a set of server URLs by the
 * value of AuthSession.url and writes them into AuthSession's static fields. The other methods
 * return fixed defaults or values read from AdManager. The two metric methods ignore their int
 * argument, and the three scale methods return their input unchanged unless a subclass overrides
 * them.
 */
package unnamed;

public class EnvConfig {
  private final String gs1BaseUrl = "http://gs1.game.example/";
  private final String gs2BaseUrl = "http://gs2.game.example/";

  public int getPrimaryMetric(int i) {
    return AdManager.getPrimaryValue();
  }

  public boolean isTestMode() {
    return false;
  }

  // Sets the server endpoints for the configured environment; false if the environment is unknown.
  public boolean applyEnvironment(String route, String fallbackUrl) {
    // AuthSession.url must be non-null before this call, since equals is called on it. The match
    // is exact and case-sensitive.
    if(AuthSession.url.equals("gumma")) {
      AuthSession.shopUrl = "http://game.example/?uid=NULLGWDOCOMO&guid=ON&act=celesshop&ref=app";
      AuthSession.gs1Url = "http://gs1.game.example/PATH_KEY_PLACEHOLDER/";
      AuthSession.gs2Url = "http://gs2.game.example/PATH_KEY_PLACEHOLDER/";
      AuthSession.lsUrl = "http://gs1.game.example/game_ls1/?guid=on&uid=NULLGWDOCOMO";
      AuthSession.rsUrl = "http://rs1.game.example/ifs/ifs.php?guid=on&uid=NULLGWDOCOMO&DCMPAKEHO=ON&ref=app";
      AuthSession.portalUrl = "http://game.example/?uid=NULLGWDOCOMO&guid=ON&act=otoiawase_portal&ref=app";
      AuthSession.indexUrl = "http://game.example/?uid=NULLGWDOCOMO&guid=ON&act=index&ref=app";
      AuthSession.envName = "gumma";
      AuthSession.stampRallyUrl = "http://game.example/?uid=NULLGWDOCOMO&guid=ON&act=loginStamprally2nd";
      AuthSession.channel = "patch";
    } else if(AuthSession.url.equals("gumma_test") || AuthSession.url.equals("gumma_test3")) {
      AuthSession.shopUrl = "http://test.game.example/?uid=NULLGWDOCOMO&guid=ON&act=celesshop&ref=app";
      AuthSession.gs1Url = "http://gs1.game.example/TEST_PATH_KEY_PLACEHOLDER/";
      AuthSession.gs2Url = "http://gs2.game.example/TEST_PATH_KEY_PLACEHOLDER/";
      AuthSession.lsUrl = "http://gs1.game.example/t_game_ls1/?guid=on&uid=NULLGWDOCOMO";
      // adLsUrl is set only in the test branches; the gumma branch leaves whatever value it
      // already held.
      AuthSession.adLsUrl = "http://gs2.game.example/t_ad_game_ls1/?guid=on&uid=NULLGWDOCOMO";
      AuthSession.rsUrl = "http://rs1.game.example/ifs-test/ifs.php?guid=on&uid=NULLGWDOCOMO&DCMPAKEHO=ON&ref=app";
      AuthSession.portalUrl = "http://test.game.example/?uid=NULLGWDOCOMO&guid=ON&act=otoiawase_portal&ref=app";
      AuthSession.indexUrl = "http://test.game.example/?uid=NULLGWDOCOMO&guid=ON&act=index&ref=app";
      AuthSession.envName = "gumma_test";
      AuthSession.stampRallyUrl = "http://test.game.example/?uid=NULLGWDOCOMO&guid=ON&act=loginStamprally2nd";

      // For gumma_test3, lsUrl and adLsUrl get the same URL, lsUrls is replaced by a one-element
      // array holding that URL, and appId is changed only here.
      if(AuthSession.url.equals("gumma_test3")) {
        AuthSession.lsUrl = "http://gs2.game.example/t_ad_game_gs7/?guid=on&uid=NULLGWDOCOMO";
        AuthSession.adLsUrl = "http://gs2.game.example/t_ad_game_gs7/?guid=on&uid=NULLGWDOCOMO";
        AuthSession.appId = 11062209;
        AuthSession.lsUrls = new String[]{AuthSession.lsUrl};
      }
    } else {
      // An unknown name returns false and changes no AuthSession field.
      return false;
    }

    return true;
  }

  public int getSecondaryMetric(int i) {
    return AdManager.secondaryValue;
  }

  public boolean isSandbox() {
    return false;
  }

  public int scaleX(int value) {
    return value;
  }

  public boolean isScalable() {
    return true;
  }

  public int scaleY(int value) {
    return value;
  }

  public String getEnvName() {
    return "";
  }

  public int scaleText(int value) {
    return value;
  }
}
