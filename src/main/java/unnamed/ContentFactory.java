/*
 * Maps integer content types to newly built content views for an activity. createContent covers
 * the full set of types. createLoginContent covers a smaller set, and for some of those types it
 * picks the view by the current login status. isCommonContent lists the types for which the
 * login-path creator reports itself available. Both create methods give each view they build
 * EventDispatcher's handler and return null for types they do not list. createWrapper joins the
 * two paths by handing one NdFrameInnerContentWrapper a creator for each.
 */
package unnamed;

import android.app.Activity;

import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.userlist.AppListPage;
import com.nd.commplatform.userlist.CategoryMenuPage;
import com.nd.commplatform.userlist.FriendListPage;
import com.nd.commplatform.userlist.FriendSearchContent;
import com.nd.commplatform.userlist.ProfileEditContent;
import com.nd.commplatform.userlist.StrangerListPage;
import com.nd.commplatform.userlist.StrangerSearchPage;
import com.nd.commplatform.userlist.ConversationContent;
import com.nd.commplatform.d.c.ProductBuyContent;
import com.nd.commplatform.d.c.AccountBalanceContent;
import com.nd.commplatform.d.c.AchieveListContent;
import com.nd.commplatform.d.c.InviteFriendPickContent;
import com.nd.commplatform.d.c.LeaderboardListContent;
import com.nd.commplatform.d.c.LeaderboardRankContent;
import com.nd.commplatform.d.c.AppPlayerListContent;
import com.nd.commplatform.impl.view.UserListContent113;
import com.nd.commplatform.impl.view.UserListContent114;
import com.nd.commplatform.impl.view.UserListContent604;
import com.nd.commplatform.impl.view.UserListContent605;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdFrameInnerContentWrapper;
import com.nd.commplatform.widget.NdLoginDirectorView;

// 用于创建不同类型的内容视图的工厂类
public class ContentFactory {
	
	// 根据内容类型创建对应的内容视图，未知类型返回 null
	public static NdFrameInnerContent createContent(Activity context, 
			int contentType) {
		
		// Stays null when no case matches, so a type with no case returns null and gets no
		// handler. Examples are 0, or the gaps 119 and 1013.
		NdFrameInnerContent content = null;
		
		// 创建不同类型的内容视图
		switch (contentType) {
			// Types 1 to 5 form the lowest block. The rest sit in blocks of hundreds and
			// thousands, and each case builds a fresh instance on every call, with nothing cached.
			case 1:
				content = new HomeMenuContent(context);
				break;
			case 2:
				content = new FriendSearchContent(context);
				break;
			case 3:
				content = new ChoicePanel(context);
				break;
			case 4:
				content = new RechargeWebContent(context);
				break;
			case 5:
				content = new ProfileFrame(context);
				break;
			case 101:
				content = new UserProfileContent(context);
				break;
			case 102:
				content = new NicknameFrame(context);
				break;
			case 103:
				content = new UserInfoPanel(context);
				break;
			case 104:
				content = new InviteFrame(context);
				break;
			case 105:
				content = new InviteFriendPickContent(context);
				break;
			case 106:
				content = new AchieveListContent(context);
				break;
			case 107:
				content = new AchieveDetailContent(context);
				break;
			case 108:
				content = new LeaderboardListContent(context);
				break;
			case 109:
				content = new LeaderboardRankContent(context);
				break;
			case 110:
				content = new UserInfoEditContent(context);
				break;
			case 111:
				content = new AppListPage(context);
				break;
			case 112:
				content = new FriendListPage(context);
				break;
			case 113:
				content = new UserListContent113(context);
				break;
			case 114:
				content = new UserListContent114(context);
				break;
			case 115:
				content = new PageContent115(context);
				break;
			case 116:
				content = new ThirdPartyInviteContent(context);
				break;
			case 117:
				content = new InviteFriendContent(context);
				break;
			case 118:
				content = new PageContent118(context);
				break;
			case 120:
				content = new StrangerListContent(context);
				break;
			case 121:
				content = new AddFriendListContent(context);
				break;
			case 122:
				content = new ConversationContent(context);
				break;
			case 123:
				content = new PageContent123(context);
				break;
			case 124:
				content = new PageContent124(context);
				break;
			case 125:
				content = new MessageDetailContent(context);
				break;
			case 126:
				content = new MessageActionContent(context);
				break;
			case 201:
				content = new PageContent201(context);
				break;
			case 202:
				content = new PageContent202(context);
				break;
			case 203:
				content = new PageContent203(context);
				break;
			case 204:
				content = new PageContent204(context);
				break;
			case 302:
				content = new AddFriendPage(context);
				break;
			case 601:
				content = new AppCenterPage(context);
				break;
			case 602:
				content = new PageContent602(context);
				break;
			case 604:
				content = new UserListContent604(context);
				break;
			case 605:
				content = new UserListContent605(context);
				break;
			case 1003:
				content = new PageContent1003(context);
				break;
			case 1004:
				content = new AccountLoginView(context);
				break;
			case 1005:
				content = new PageContent1005(context);
				break;
			case 1006:
				content = new RegisterContent(context);
				break;
			case 1007:
				content = new PageContent1007(context);
				break;
			case 1008:
				content = new PageContent1008(context);
				break;
			case 1009:
				content = new InviteLauncher(context);
				break;
			case 1010:
				content = new PageContent1010(context);
				break;
			case 1011:
				content = new PageContent1011(context);
				break;
			case 1012:
				content = new PageContent1012(context);
				break;
			case 1014:
				content = new PageContent1014(context);
				break;
			case 1015:
				content = new PageContent1015(context);
				break;
			case 1102:
				content = new PageContent1102(context);
				break;
			case 1106:
				content = new PageContent1106(context);
				break;
			case 1107:
				content = new PageContent1107(context);
				break;
			case 1108:
				content = new AccountBalanceContent(context);
				break;
			case 1109:
				content = new ProductBuyContent(context);
				break;
			case 1110:
				content = new PageContent1110(context);
				break;
			case 1111:
				content = new RechargeDetailContent(context);
				break;
			case 1112:
				content = new RechargeListContent(context);
				break;
			case 1113:
				content = new ActionButtonsContent(context);
				break;
			case 1114:
				content = new Browser(context);
				break;
			case 1115:
				content = new BoundPlatformContent(context);
				break;
			case 1116:
				content = new BindAccountContent(context);
				break;
			case 1117:
				content = new PageContent1117(context);
				break;
			case 1118:
				content = new PageContent1118(context);
				break;
			case 1119:
				content = new PageContent1119(context);
				break;
			case 1120:
				content = new CustomerService(context);
				break;
			case 1121:
				content = new PageContent1121(context);
				break;
			case 1122:
				content = new OrderSubmitter(context);
				break;
			case 1202:
				content = new PageContent1202(context);
				break;
			case 1203:
				content = new PageContent1203(context);
				break;
			case 1206:
				content = new PageContent1206(context);
				break;
			case 1207:
				content = new PageContent1207(context);
				break;
			case 1302:
				content = new PageContent1302(context);
				break;
			case 1303:
				content = new PageContent1303(context);
				break;
			case 3001:
				content = new CategoryMenuPage(context);
				break;
			case 3002:
				content = new StrangerListPage(context);
				break;
			case 3003:
				// Fully qualified because the single-type import of
				// com.nd.commplatform.userlist.StrangerSearchPage shadows this package's class of
				// the same simple name. So type 3003 builds the package's own class, and type 3006
				// builds the imported one.
				content = new unnamed.StrangerSearchPage(context);
				break;
			case 3005:
				content = new ProfileEditContent(context);
				break;
			case 3006:
				content = new StrangerSearchPage(context);
				break;
			case 3008:
				content = new AppPlayerListContent(context);
				break;
			case 3009:
				content = new UserDetailPage(context);
				break;
			case 3010:
				content = new InvitePlatformContent(context);
				break;
			case 4000:
				content = new PageContent4000(context);
				break;
			case 4001:
				content = new PageContent4001(context);
				break;
			case 4002:
				content = new PageContent4002(context);
				break;
			case 4003:
				content = new PhoneBindContent(context);
				break;
			case 4005:
				content = new HelpNavigator(context);
				break;
			case 4006:
				content = new PageContent4006(context);
				break;
			case 4007:
				content = new PageContent4007(context);
				break;
			case 4008:
				content = new PageContent4008(context);
				break;
			default:
				content = null;
		}
		
		// Setting the handler once after the switch gives every mapped type the same handler, so a
		// new case needs no handler code of its own.
		if (null != content)
			content.setHandler(EventDispatcher.getHandler());

		
		// Callers must check for null, since unknown types fall through to the default and come
		// back as null.
		return content;
	}
	
	/**
	 * Builds views for fewer types than createContent. The switch has no default, so any type it
	 * does not list, such as 112 or 4000, returns null.
	 */
	public static NdFrameInnerContent createLoginContent(Activity context, int contentType){
		
		NdFrameInnerContent content = null;
		
		switch (contentType) {
			// Types 1, 2, 3 and 5 share one branch whose result depends on the login status at
			// call time, whereas createContent gives each of them its own class.
			case 1:
			case 2:
			case 3:
			case 5:
				// A guest login yields PageContent1014 built with a true flag, and any other
				// status yields NdLoginDirectorView. For example, type 2 during a guest login
				// gives PageContent1014(context, true).
				if (SdkFacade.getInstance().getLoginStatus() == NdLoginStatus.GuestLogin)
					content = new PageContent1014(context, true);
				else
					content = new NdLoginDirectorView(context);
				break;
			// Type 4 gives the same RechargeWebContent as in createContent, whatever the login
			// status.
			case 4:
				content = new RechargeWebContent(context);
				break;
			case 1003:
				content = new PageContent1003(context);
				break;
			case 1004:
				content = new AccountLoginView(context);
				break;
			case 1005:
				content = new PageContent1005(context);
				break;
			case 1006:
				content = new RegisterContent(context);
				break;
			case 1007:
				content = new PageContent1007(context);
				break;
			case 1010:
				content = new PageContent1010(context);
				break;
			case 1012:
				content = new PageContent1012(context);
				break;
			case 1015:
				content = new PageContent1015(context);
				break;
			case 601:
				content = new AppCenterPage(context);
				break;
		}
		
		if (null != content)
			content.setHandler(EventDispatcher.getHandler());
		
		// Null for unlisted types. Otherwise the handler has been set just as in createContent.
		return content;
	}
	
	/**
	 * Lists 15 types that answer true, and every other value gives false. For example, 5 gives
	 * true and 112 gives false.
	 */
	static final boolean isCommonContent(int contentType) {
		boolean bool = false;
		switch (contentType) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 601:
		case 1001:
		case 1002:
		case 1003:
		case 1004:
		case 1005:
		case 1006:
		case 1007:
		case 1010:
		case 1012:
			bool = true;
			break;
		default:
			break;
		}
		return bool;
	}
	
	// 将 createContent() 与 createLoginContent() 包装为一个内容视图，由包装器按需选择创建方式
	public static NdFrameInnerContent createWrapper(Activity activity, 
			int contentType) {
		
		// The wrapper gets two creators for the same activity and type. ActivityContentSource
		// calls createContent and always reports available. ActivityContentChecker calls
		// createLoginContent and reports available only when isCommonContent returns true.
		NdFrameInnerContentWrapper contentWrapper = new NdFrameInnerContentWrapper(activity);
		contentWrapper.setContentCreator(new ActivityContentSource(activity, contentType));
		contentWrapper.setLoginContentCreator(new ActivityContentChecker(activity, contentType));
		 
		// Unlike createContent, this never returns null, even for an unknown type. No handler is
		// set on the wrapper here.
		return contentWrapper;
	}
}
