/*
 * Reads debug flags and a server URL from preferences. In a non-release build with debug on, it
 * shows a settings page, blocks until the page answers, and writes the chosen patch mode, URL,
 * charset and interval into shared static fields. Whether the page ran, was skipped or failed, it
 * then runs SaveData. cancel only flags the shared BuildFlags instance.
 */
package unnamed;

public class DebugPatchTask extends GameClient implements ConfigListener {
   @Override
   public void run2() {
      Preferences prefs = new Preferences(StringUtil.toPrefsName(this.getContext()));
      // Both flags come from the one "dbg" preference, default false, so the settings page below
      // appears only when that preference is set.
      Debug.verbose = Debug.enabled = prefs.getBoolean("dbg", false);
      AuthSession.url = prefs.getString("url_set", "");
      // Set before the page is built, so option 0 of the patch-mode item shows "patch".
      AuthSession.patchMode = "patch";
      if(!AdManager.release && Debug.enabled) {
         System.out.println("dbg_setting");

         try {
            ConfigItem debugItem = new ConfigItem(2);
            debugItem.addOption(MessageTable.get(540));
            debugItem.addOption(MessageTable.get(541));
            debugItem.setDefault(0);
            ConfigItem patchMode = new ConfigItem(5);
            patchMode.addOption(AuthSession.patchMode);
            patchMode.addOption("patch3");
            ConfigItem charCode = new ConfigItem(5);
            charCode.addOption("SJIS");
            charCode.addOption("UTF8");
            charCode.setDefault(1);
            ConfigItem gURL = new ConfigItem(5);
            gURL.addOption(MessageTable.get(542));
            gURL.addOption("gumma_test3");
            ConfigItem delay = new ConfigItem(5);
            delay.addOption("10");
            delay.addOption("20");
            delay.addOption("25");
            delay.addOption("30");
            delay.addOption("40");
            delay.addOption("50");
            delay.addOption("60");
            ConfigPage p = new ConfigPage();
            p.add(MessageTable.get(543));
            p.add(new HeaderItem(MessageTable.get(544)));
            p.add(debugItem);
            p.add(new CaptionItem(MessageTable.get(545)));
            p.add(charCode);
            p.add(new CaptionItem(MessageTable.get(546)));
            p.add(patchMode);
            p.add(new CaptionItem(MessageTable.get(547)));
            p.add(gURL);
            p.add(new CaptionItem(MessageTable.get(548)));
            p.add(delay);
            p.setListener(this);
            Screen.show(p);

            // Block until the settings page notifies this listener
            synchronized(this) {
               // wait returns after another thread notifies this object, so the page's listener
               // must notify. The loop waits again when debug option 1 is chosen but the
               // confirmation is declined.
               do {
                  this.wait();
               } while(debugItem.isSelected(1) && !ErrorLog.confirm(MessageTable.get(549)));
            }

            AuthSession.patchMode = patchMode.optionAt(patchMode.selectedIndex());
            Debug.verbose = debugItem.isSelected(0);
            // This runs before the URL choice, so a non-zero URL option overrides this value.
            if(debugItem.isSelected(1) && Debug.enabled) {
               AuthSession.url = "gumma";
            }

            // Option 0 goes through setCharset, and option 1 writes UTF8 into both charset fields
            // directly. The SJIS check at the end reads whichever charset resulted.
            if(charCode.isSelected(0)) {
               FileUtil.setCharset("SJIS");
            }

            if(gURL.selectedIndex() != 0) {
               AuthSession.url = gURL.optionAt(gURL.selectedIndex());
            }

            if(charCode.isSelected(1)) {
               FileUtil.charset = "UTF8";
               FileUtil.defaultCharset = "UTF8";
            }

            // The chosen option text is parsed as the interval; selecting index 2, for example,
            // passes 25.
            AdManager.setInterval(Integer.parseInt(delay.optionAt(delay.selectedIndex())));
            if(FileUtil.charset.equals("SJIS")) {
               AuthSession.variant = "gumma_sjis";
            }
         } catch (Exception e) {
            // Any failure while building or reading the page is printed and skipped, so SaveData
            // below still runs.
            e.printStackTrace();
         }
      }

      // With runSync, SaveData finishes on this thread before run2 returns; otherwise it runs on
      // its own new thread.
      if(AdManager.runSync) {
         (new SaveData()).run();
      } else {
         (new SaveData()).start();
      }

   }

   @Override
   public void cancel() {
      BuildFlags instance = BuildFlags.instance;
      // When no shared instance exists, cancel does nothing.
      if(instance != null) {
         instance.cancelled = true;
      }

   }
}
