/*
 * Lets the user pick a Google account name and sets the activity's screen orientation. Orientation
 * is requested, then the calling thread blocks until the configuration reports it, and the
 * resulting mode goes to the engine through setMode. Codes 1 and 2 equal Android's Configuration
 * portrait and landscape values, so the wait loop compares them directly. On one device model,
 * matched by name, a ProgressIndicator is created for landscape and hidden for portrait.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class AppHelper {


		public static String pickAccountName (){

			  Account[] accounts = AccountManager.get(DojaSystem.activity).
			      getAccountsByType("com.google");

			  // With no Google accounts a fatal error is reported before the list would be shown
			  // empty.
			  if ( accounts.length <= 0){
				  DojaSystem.fatalError(LocalizedStrings.getString(15));
			  }
			  String[] names = new String[accounts.length];
			  for (int i = 0; i < accounts.length ;i++){
				  names[i] = accounts[i].name;
			  }

			  int id = AppHelper.NONE;
			  Account account = null;
			  // The dialog is shown again until it returns an index of 0 or more, so a negative
			  // result never leaves the loop.
			  while (account == null) {
				  id = DojaSystem.showListDialog(LocalizedStrings.getString(16), names);

				  if (id >= 0) {

					  account = accounts[id];
					  break;
				  }
			  }
			return account.name;
		}

		public static void chooseOrientation(Activity activity){
			// List index 0 maps to portrait and 1 to landscape in applyOrientation; any other
			// result follows the current configuration.
			int betsu = DojaSystem.showListDialog(LocalizedStrings.getString(12),new String[]
					{	LocalizedStrings.getString(13),
						LocalizedStrings.getString(14)
					});
			applyOrientation(activity, betsu);
		}


		public static void applyOrientation(Activity activity, int betsu){
			int useProgressIndicator = PORTRATE;
	    	boolean so01d = DojaSystem.getDeviceModel().equals("SO-01D");


	    	if (betsu == (int) 1) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				useProgressIndicator = LANDSCAPE;
				if (so01d && ProgressIndicator.indicator == null) new ProgressIndicator();
			}
			else if (betsu == (int) 0) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				useProgressIndicator = PORTRATE;
				if (so01d) ProgressIndicator.hide();
			}
			else {
				// Any value other than 0 or 1 keeps whichever orientation the configuration
				// reports now, but still requests it explicitly.
				if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					useProgressIndicator = PORTRATE;
					if (so01d) ProgressIndicator.hide();
				}
				else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					useProgressIndicator = LANDSCAPE;
					if (so01d && ProgressIndicator.indicator == null) new ProgressIndicator();
				}
			}
			// Polls every 100 ms until the reported orientation equals the requested code, so the
			// mode passed below matches the actual layout.
			if (useProgressIndicator >= 0) {

				//画面の向きが切り替わるまで待つ
				while (activity.getResources().getConfiguration().orientation
						!= useProgressIndicator){

					try{
						Thread.sleep(100);
					}catch(Exception e){}

				}
			}

			((DojaSystem)(GameEngine.instance)).setMode(useProgressIndicator);
		}


		static final int NONE     = -1;
		static final int PORTRATE = 1;
		static final int LANDSCAPE= 2;
	}
