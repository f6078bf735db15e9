/*
 * Supplies per-build environment values and fills the static URL fields of AuthSession for the
 * deployment that AuthSession.url names. applyEnvironment must run after AuthSession.url is set,
 * because every branch is chosen from it. It matches the name against six cases in a fixed order
 * and returns false without writing anything when none fits. Inside the Japanese branches,
 * VersionInfo.getRevision() chooses between two store variants, and UiTheme.wideScreen supplies
 * the horizontal flag appended to those shop links. The other overrides return fixed numbers or
 * choose the promotion page by the same revision test.
 */
package unnamed;

public class ChannelSettings extends ScreenEnvConfig {

    /**
     * Maps 1 to 20 and 2 to 30; every other argument, including 0 and negatives, gives 10.
     */
    @Override
    public int getPrimaryMetric(int n) {
        return (n == 1) ? 20 : ((n == 2) ? 30 : 10);
    }

    /**
     * True only when LocaleSettings reports language index 0; any other index gives false.
     */
    @Override
    public boolean isTestMode() {
        return LocaleSettings.getLanguageIndex() == 0;
    }

    /**
     * Branch order matters: a name such as android_alpha_test6 starts with android_alpha_test, so
     * the first test catches it and it never reaches the exact android_alpha match. The id and
     * token are concatenated straight into the query strings of the shop links.
     */
    @Override
    public boolean applyEnvironment(String galneniaId, String galneniaToken) {
        // Every matched branch returns this constant true; only the final else returns false.
        final boolean applyEnvironment = true;
        // Becomes the horizontal query value: 1 on wide screens, 0 otherwise.
        final int horizontal = (UiTheme.wideScreen) ? 1 : 0;

        // alpha版（日本）テスト用
        if(AuthSession.url.startsWith("android_alpha_test")) {
            // The Japanese test branch sets both gs1 and gs2 hosts plus adLs1Url, which no other
            // branch writes.
            AuthSession.gs1Url = "http://gs1.example/PZgfCdbKBcVy8DAgTnw6/";
            AuthSession.gs2Url = "http://gs2.example/PZgfCdbKBcVy8DAgTnw6/";
            AuthSession.ls1Url = "http://gs1.example/t_game_ls1/?guid=on&uid=NULLGWDOCOMO";
            AuthSession.adLs1Url = "http://gs2.example/t_ad_game_ls1/?guid=on&uid=NULLGWDOCOMO";
            AuthSession.ifsGs1Url = "http://gs1.example/ifs-alfa-ad-test/ifs.php?DCMPAKEHO=ON&ref=app";
            AuthSession.ifsGs2Url = "http://gs2.example/ifs-alfa-ad-test/ifs.php?DCMPAKEHO=ON&ref=app";
            AuthSession.alphaTag = "android_alpha_test";
            AuthSession.viewTitleGs1Url = "http://gs1.example/viewtitle-ad-test/viewtitle.php?DCMPAKEHO=ON&ref=app";
            AuthSession.viewTitleGs2Url = "http://gs2.example/viewtitle-ad-test/viewtitle.php?DCMPAKEHO=ON&ref=app";

            // Revision 2 sends d=googleplay and the addPointGooglePlay action; any other revision
            // sends d=direct and the plain addPoint action. Both variants append horizontal to
            // every shop link, including addPointUrl.
            if (VersionInfo.getRevision() == 2) {
                //Googleplayの場合
                AuthSession.shopUrl = "http://test-shop.example/shop.php?act=login&l=shop" + "&a=" + galneniaId + "&s=" + galneniaToken + "&d=googleplay"+"&p=android" + "&horizontal=" + horizontal;
                AuthSession.inquiryUrl = "http://test-shop.example/shop.php?act=login&l=inquiry" + "&a=" + galneniaId + "&s=" + galneniaToken + "&d=googleplay"+"&p=android" + "&horizontal=" + horizontal;
                AuthSession.indexUrl = "http://test-shop.example/shop.php?act=login&l=index" + "&a=" + galneniaId + "&s=" + galneniaToken + "&d=googleplay"+"&p=android" + "&horizontal=" + horizontal;
                AuthSession.addPointUrl = "http://test-shop.example/shop.php?act=addPointGooglePlay" + "&horizontal=" + horizontal;
                AuthSession.stampRallyUrl = "http://test-shop.example/shop.php?act=login&l=stamprally" + "&a=" + galneniaId + "&s=" + galneniaToken + "&d=googleplay"+"&p=android" + "&horizontal=" + horizontal;
            } else {
                AuthSession.shopUrl = "http://test-shop.example/shop.php?act=login&l=shop" + "&a=" + galneniaId + "&s=" + galneniaToken + "&d=direct"+"&p=android" + "&horizontal=" + horizontal;
                AuthSession.inquiryUrl = "http://test-shop.example/shop.php?act=login&l=inquiry" + "&a=" + galneniaId + "&s=" + galneniaToken + "&d=direct"+"&p=android" + "&horizontal=" + horizontal;
                AuthSession.indexUrl = "http://test-shop.example/shop.php?act=login&l=index" + "&a=" + galneniaId + "&s=" + galneniaToken + "&d=direct"+"&p=android" + "&horizontal=" + horizontal;
                AuthSession.addPointUrl = "http://test-shop.example/shop.php?act=addPoint" + "&horizontal=" + horizontal;
                AuthSession.stampRallyUrl = "http://test-shop.example/shop.php?act=login&l=stamprally" + "&a=" + galneniaId + "&s=" + galneniaToken + "&d=direct"+"&p=android" + "&horizontal=" + horizontal;
            }

            // The exact name android_alpha_test6 replaces the ls1Url assigned above, sets a fixed
            // buildId and makes urls a one-element array holding the new ls1Url. This block must
            // stay after the common assignments, or they would overwrite it.
            if(AuthSession.url.equals("android_alpha_test6")) {
                AuthSession.ls1Url = "http://gs2.example/t_ad_game_gs7/?guid=on&uid=NULLGWDOCOMO";
                AuthSession.buildId = 11062211;
                AuthSession.urls = new String[]{AuthSession.ls1Url};
            }

            // alpha版（日本）
        } else if(AuthSession.url.equals("android_alpha")) {
            // The release Japanese branch writes the same fields as the test branch except
            // adLs1Url, which keeps its previous value.
            AuthSession.gs1Url = "http://gs1.example/bfZ3PMEMftBaD2TitBzK/";
            AuthSession.gs2Url = "http://gs2.example/bfZ3PMEMftBaD2TitBzK/";
            AuthSession.ls1Url = "http://gs1.example/game_ls1/?guid=on&uid=NULLGWDOCOMO";
            AuthSession.ifsGs1Url = "http://gs1.example/ifs-alfa-ad/ifs.php?DCMPAKEHO=ON&ref=app";
            AuthSession.ifsGs2Url = "http://gs2.example/ifs-alfa-ad/ifs.php?DCMPAKEHO=ON&ref=app";
            AuthSession.alphaTag = "android_alpha";
            AuthSession.viewTitleGs1Url = "http://gs1.example/viewtitle-ad/viewtitle.php?DCMPAKEHO=ON&ref=app";
            AuthSession.viewTitleGs2Url = "http://gs2.example/viewtitle-ad/viewtitle.php?DCMPAKEHO=ON&ref=app";

            // Same revision split as the test branch, pointed at the release shop host.
            if (VersionInfo.getRevision() == 2) {
                //Googleplayの場合
                AuthSession.shopUrl = "http://shop.example/shop.php?act=login&l=shop" + "&a=" + galneniaId + "&s=" + galneniaToken + "&d=googleplay"+"&p=android" + "&horizontal=" + horizontal;
                AuthSession.inquiryUrl = "http://shop.example/shop.php?act=login&l=inquiry" + "&a=" + galneniaId + "&s=" + galneniaToken + "&d=googleplay"+"&p=android" + "&horizontal=" + horizontal;
                AuthSession.indexUrl = "http://shop.example/shop.php?act=login&l=index" + "&a=" + galneniaId + "&s=" + galneniaToken + "&d=googleplay"+"&p=android" + "&horizontal=" + horizontal;
                AuthSession.addPointUrl = "http://shop.example/shop.php?act=addPointGooglePlay" + "&horizontal=" + horizontal;
                AuthSession.stampRallyUrl = "http://shop.example/shop.php?act=login&l=stamprally" + "&a=" + galneniaId + "&s=" + galneniaToken + "&d=googleplay"+"&p=android" + "&horizontal=" + horizontal;
            } else {
                AuthSession.shopUrl = "http://shop.example/shop.php?act=login&l=shop" + "&a=" + galneniaId + "&s=" + galneniaToken + "&d=direct"+"&p=android" + "&horizontal=" + horizontal;
                AuthSession.inquiryUrl = "http://shop.example/shop.php?act=login&l=inquiry" + "&a=" + galneniaId + "&s=" + galneniaToken + "&d=direct"+"&p=android" + "&horizontal=" + horizontal;
                AuthSession.indexUrl = "http://shop.example/shop.php?act=login&l=index" + "&a=" + galneniaId + "&s=" + galneniaToken + "&d=direct"+"&p=android" + "&horizontal=" + horizontal;
                AuthSession.addPointUrl = "http://shop.example/shop.php?act=addPoint" + "&horizontal=" + horizontal;
                AuthSession.stampRallyUrl = "http://shop.example/shop.php?act=login&l=stamprally" + "&a=" + galneniaId + "&s=" + galneniaToken + "&d=direct"+"&p=android" + "&horizontal=" + horizontal;
            }

            // 英語版テスト用
        } else if(AuthSession.url.startsWith("android_test_en")) {
            System.out.println("しぇっく");
            // The English test branch sets only the gs1-side servers; gs2Url, ifsGs2Url and both
            // view-title URLs keep whatever values they already held.
            AuthSession.gs1Url = "http://ugs1.example/PZgfCdbKBcVy8DAgTnw6/";
            AuthSession.ls1Url = "http://ugs1.example/t_us_game_ls1/?guid=on&uid=NULLGWDOCOMO";
            AuthSession.ifsGs1Url = "http://ugs1.example/ifs-alfa-ad-test/ifs.php?DCMPAKEHO=ON&ref=app";
            AuthSession.alphaTag = "android_alpha_test";

            // English shop links always carry d=googleplay whatever the revision, have no
            // horizontal parameter, and leave stampRallyUrl unset.
            AuthSession.shopUrl = "http://test-shop-en.example/shop.php?act=login&l=shop" +
                    "&a=" + galneniaId + "&s=" + galneniaToken + "&d=googleplay" + "&p=android";
            AuthSession.inquiryUrl = "http://test-shop-en.example/shop.php?act=login&l=inquiry" +
                    "&a=" + galneniaId + "&s=" + galneniaToken + "&d=googleplay" + "&p=android";
            AuthSession.indexUrl = "http://test-shop-en.example/shop.php?act=login&l=index" +
                    "&a=" + galneniaId + "&s=" + galneniaToken + "&d=googleplay" + "&p=android";
            // addPointUrl is cleared here rather than left at an earlier value.
            AuthSession.addPointUrl = "";

            // 英語版本番用
        } else if(AuthSession.url.equals("android_en")) {
            // Mirrors the English test branch with release hosts and the alpha tag
            // android_alpha_en.
            AuthSession.gs1Url = "http://ugs1.example/bfZ3PMEMftBaD2TitBzK/";
            AuthSession.ls1Url = "http://ugs1.example/us_game_ls1/?guid=on&uid=NULLGWDOCOMO";
            AuthSession.ifsGs1Url = "http://ugs1.example/ifs-alfa-ad/ifs.php?DCMPAKEHO=ON&ref=app";
            AuthSession.alphaTag = "android_alpha_en";

            AuthSession.shopUrl = "http://shop-en.example/shop.php?act=login&l=shop" +
                    "&a=" + galneniaId + "&s=" + galneniaToken + "&d=googleplay" + "&p=android";
            AuthSession.inquiryUrl = "http://shop-en.example/shop.php?act=login&l=inquiry" +
                    "&a=" + galneniaId + "&s=" + galneniaToken + "&d=googleplay" + "&p=android";
            AuthSession.indexUrl = "http://shop-en.example/shop.php?act=login&l=index" +
                    "&a=" + galneniaId + "&s=" + galneniaToken + "&d=googleplay" + "&p=android";
            AuthSession.addPointUrl = "";

            // 中国テスト用
        } else if(AuthSession.url.equals("android_test_cn")) {
            // Both Chinese branches set only the server, login and ifs URLs and the alpha tag; the
            // shop, inquiry, index and add-point links are not touched, so they keep prior values.
            AuthSession.gs1Url = "http://cn-game1.example/cn-test/";
            AuthSession.ls1Url = "http://cn-game1.example/t_cn_game_gs1/?guid=on&uid=NULLGWDOCOMO";
            AuthSession.ifsGs1Url = "http://cn-game1.example/ifs-cn-test/ifs.php?DCMPAKEHO=ON&ref=app";
            AuthSession.alphaTag = "android_alpha_test";

            // 中国本番用
        } else if(AuthSession.url.equals("android_cn")) {
            // The release Chinese branch reuses the English release alpha tag, and its login URL
            // sits on a different host from its gs1Url.
            AuthSession.gs1Url = "http://cn-game1.example/cn-release/";
            AuthSession.ls1Url = "http://cn-game2.example/cn_game_ls1/?guid=on&uid=NULLGWDOCOMO";
            AuthSession.ifsGs1Url = "http://cn-game1.example/ifs-cn/ifs.php?DCMPAKEHO=ON&ref=app";
            AuthSession.alphaTag = "android_alpha_en";

        } else {
            // Unknown names end here before any AuthSession field is written, so a false result
            // means the static URLs are unchanged.
            return false;
        }

        return applyEnvironment;
    }

    /**
     * Returns 100 for every argument; n is ignored.
     */
    @Override
    public int getSecondaryMetric(int n) {
        return 100;
    }

    /**
     * Picks the promotion page by the same revision test as the shop links: revision 2 gets the
     * store variant, and any other revision gets the direct one.
     */
    @Override
    public String getEnvName() {
        return (VersionInfo.getRevision() == 2) ? "http://promo.example/m/promotion/jp/android_googleplay" :
                "http://promo.example/m/promotion/jp/android_direct";
    }
}
