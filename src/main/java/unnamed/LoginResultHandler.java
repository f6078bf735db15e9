/*
 * Handles the result of the activity started with request code 1010. On success it stores the
 * returned ticket and user id in the LoginSession. For every 1010 result, whatever its outcome, it
 * then records the return code, sets the session flag and releases the session.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

class LoginResultHandler implements ActivityResultListener
{
	final LoginSession session;
	LoginResultHandler(LoginSession session) {
		this.session = session;
	}
	@Override
	public void onActivityResult(int requestCode, int result, Intent data) {
	          LoginSession loginSession = this.session;

	          // Stays 0 when no Intent comes back, so that case is recorded as code 0.
	          int returnCode = 0;
	          switch (requestCode) {
	          case 1010:
	              if (data != null)
	                {
	                  Bundle localBundle = data.getExtras();
	                  returnCode = localBundle.getInt("code");
	                  // Only code 1 counts as success; any other code skips the storing steps but
	                  // still reaches setState below.
	                  if (returnCode == 1)
	                  {
	                      String str1 = localBundle.getString("userid");
	                      String ticket = localBundle.getString("ticket");
	                      ApiClient.setTicket(ticket);
	                      if (str1 != null)
	                      {
	                        UserInfoApi localUserInfoApi = new UserInfoApi();
	                        // A failed isOnline call is only printed, and so is a user id that is
	                        // not a number (NumberFormatException from Long.valueOf); the ticket
	                        // and id are still saved afterwards.
	                        try
	                        {
	                          localUserInfoApi.isOnline(Long.valueOf(str1));
	                        }
	                        catch (Exception localException1)
	                        {
	                          localException1.printStackTrace();
	                        }
	                      }
	                      loginSession.saveTicket(ticket);
	                      if (str1 != null)
	                        loginSession.saveYouyouId(str1.toString());
	                  }
	                }
	              // These three calls run for every 1010 result; other request codes leave the
	              // session untouched.
	              loginSession.setState(returnCode);
	              loginSession.setFlag(true);
	              loginSession.release();
	              break;
	          default:
	              break;
		}
	}
}
