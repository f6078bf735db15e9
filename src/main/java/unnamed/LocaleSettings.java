/*
 * Holds a process-wide language index and a language code in static fields. Each setter changes
 * only its own field, and getSupportedLanguages returns a new five-code array on every call.
 */
package unnamed;

public class LocaleSettings {
   private static int languageIndex = 0;
   private static String languageCode = "jp";

   public static int getLanguageIndex() {
      return languageIndex;
   }

   public static void setLanguageIndex(int index) {
      languageIndex = index;
   }

   public static void setLanguageCode(String code) {
      languageCode = code;
   }

   public static String getLanguageCode() {
      return languageCode;
   }

   public static String[] getSupportedLanguages() {
      return new String[]{"jp","en","cn","kr","tw"};
   }
}
