/*
 * Renders a platform page in three groups: the platform currently in use, other platforms that
 * have a binding, and platforms with none. On a successful load it takes both lists from state
 * 4003 and removes that state; later calls re-render from the lists it already holds. Each row
 * carries its AccountAvatar as a tag for BindPlatformClickListener. UnbindCallback edits boundList
 * and then calls renderPlatforms again, so both lists are shared with those classes.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;
import java.util.Vector;

/**
 * 显示绑定信息和提供修改等功能
 */
public class BoundPlatformContent extends NdFrameInnerContent {

	/**
	 * Holds AccountAvatar items read from the "list" extra; renderPlatforms draws every group from
	 * it.
	 */
	List unboundList;
	/**
	 * Holds IndexedLabel bindings read from the "binded" extra. findBinding searches it,
	 * UnbindCallback removes from it, and BindPlatformClickListener passes it on in state 4004.
	 */
	List boundList;

	public BoundPlatformContent(Context context) {
		super(context);

	}
	/**
	 * Returns the first binding whose index, written as a decimal string, matches the platform id
	 * ignoring case. Returns null when boundList is null or nothing matches. For example, index 7
	 * matches id "7" but not "07".
	 */
	IndexedLabel findBinding(AccountAvatar localPlatform) {
		String localPlatformId = localPlatform.getId();
		if (boundList != null) {
			int size = boundList.size();
			for (int i = 0; i < size; ++i) {
				if (String.valueOf(
						((IndexedLabel) boundList.get(i)).getIndex())
						.equalsIgnoreCase(localPlatformId)) {
					return (IndexedLabel) boundList.get(i);
				}
			}
			return null;
		} else {
			return null;
		}
	}
	/**
	 * The callback is registered with addCallback before the load starts; IconLoadCallback3 sets
	 * the icon later, and only if loading succeeds.
	 */
	private void loadIcon(ImageView attachedView, AccountAvatar data) {
		IconLoadCallback3 callback = new IconLoadCallback3(
				this, attachedView, data);
		addCallback(callback);
		AccountManager2.getInstance().loadPlatformIcon(data.getId(),
				data.getIcon(), getContext(), callback);
	}
	void unbindPlatform(String platformId, String nick) {
		// The callback is registered before the request; on its result UnbindCallback removes the
		// binding and re-renders.
		UnbindCallback unbindCallback = new UnbindCallback(this);
		addCallback(unbindCallback);
		this.b(false);
		AccountManager2.getInstance().unbindAccount(this.getContext(),
				platformId, nick, unbindCallback);
		BoundPlatformContent.this.b(true);
	}
	/**
	 * Does nothing for a null list. In one pass it sends the current platform to the current group
	 * and platforms with a binding to the bound group. All other platforms wait in
	 * pendingPlatforms for the unbound group.
	 */
	void renderPlatforms(List platformList) {
		if (platformList != null) {
			BindPlatformClickListener bindPlatformClickListener = new BindPlatformClickListener(
					this);
			LayoutInflater inflater = LayoutInflater.from(this
					.getContext());
			// 待定的,没有帐号的平台列表
			Vector pendingPlatforms = new Vector(platformList
					.size());
			boolean isFirstItem = true;
			AccountAvatar currentPlatform = null;
			// 布局已绑定帐号的平台列表
			{
				ViewGroup viewGroup = (ViewGroup) this
						.findViewById(IdRes.boundGroup);
				AccountAvatar current = null;
				// Clearing first keeps a re-render after unbinding from duplicating rows.
				viewGroup.removeAllViews();
				int localItemsCount = platformList.size();
				for (int localItemIdx = 0; localItemIdx < localItemsCount; ++localItemIdx) {
					AccountAvatar platform = (AccountAvatar) platformList
							.get(localItemIdx);
					// isBound is true only for the platform that UserManager reports as current.
					if (!isBound(platform)) {
						// 如果没有绑定, 不显示, 加入另一个列表中待定
						if (findBinding(platform) == null) {
							pendingPlatforms.add(
									platform);
						} else {
							// 绑定了, 如果不是第一个, 显示分隔线
							View platformItem = inflater
									.inflate(LayoutRes.platformItem, null);
							View platformItemBackground = platformItem
									.findViewById(IdRes.itemBackground);
							View platformItemSeperator = platformItem
									.findViewById(IdRes.itemSeparator);
							ImageView platformItemIcon = (ImageView) platformItem
									.findViewById(IdRes.itemIcon);
							TextView platformItemText = (TextView) platformItem
									.findViewById(IdRes.itemText);
							TextView platformItemStatus = (TextView) platformItem
									.findViewById(IdRes.itemStatus);
							// The first row of a group hides its separator and later rows show it,
							// so separators appear only between rows.
							if (isFirstItem) {
								platformItemSeperator
										.setVisibility(View.GONE);
								isFirstItem = false;
							} else {
								platformItemSeperator
										.setVisibility(View.VISIBLE);
							}
							// 加载平台图标
							loadIcon(platformItemIcon,
									platform);
							// 显示平台名
							platformItemText
									.setText(platform.getName());
							// 显示状态
							platformItemStatus
									.setText(this
											.getContext()
											.getString(
													StringRes.statusBound));
							// The status defaults to bound and is replaced for a disabled binding;
							// such a row still stays in this group.
							if (!findBinding(platform)
									.isEnabled()) {
								platformItemStatus
										.setText(StringRes.statusDisabled);
							}
							platformItemStatus
									.setVisibility(View.VISIBLE);
							// The tag goes on the background view, which is also the click target,
							// so BindPlatformClickListener reads the platform from v.getTag().
							platformItemBackground
									.setTag(platform);
							platformItemBackground
									.setOnClickListener(bindPlatformClickListener);
							viewGroup
									.addView(
											platformItem,
											new LinearLayout.LayoutParams(
													LinearLayout.LayoutParams.FILL_PARENT,
													LinearLayout.LayoutParams.WRAP_CONTENT));
						}
					} else {
						// 显示当前帐号
						current = platform;
					}
				}
				// An empty group is hidden, so the page shows no blank section.
				if (viewGroup.getChildCount() > 0) {
					viewGroup.setVisibility(View.VISIBLE);
				} else {
					viewGroup.setVisibility(View.GONE);
				}
				// If several entries match the current platform, the last one wins.
				currentPlatform = current;
			}
			// 填充当前平台
			{
				ViewGroup viewGroup = (ViewGroup) this
						.findViewById(IdRes.currentGroup);
				viewGroup.removeAllViews();
				if (currentPlatform != null) {
					// 不显示状态,显示当前在使用的text
					View platformItem = inflater
							.inflate(LayoutRes.platformItem, null);
					// The current row hides its status panel and shows the current panel instead;
					// it gets no tag or click listener.
					platformItem.findViewById(IdRes.statusPanel)
							.setVisibility(View.GONE);
					platformItem.findViewById(IdRes.currentPanel)
							.setVisibility(View.VISIBLE);
					View separatorView = platformItem
							.findViewById(IdRes.itemSeparator);
					ImageView iconView = (ImageView) platformItem
							.findViewById(IdRes.itemIcon);
					TextView titleView = (TextView) platformItem
							.findViewById(IdRes.currentText);
					separatorView.setVisibility(View.GONE);
					loadIcon(iconView, currentPlatform);
					titleView.setText(currentPlatform.getName());
					viewGroup
							.addView(
									platformItem,
									new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.FILL_PARENT,
											LinearLayout.LayoutParams.WRAP_CONTENT));
					
				}
				if (viewGroup.getChildCount() > 0) {
					viewGroup.setVisibility(View.VISIBLE);
				} else {
					viewGroup.setVisibility(View.GONE);
				}
			}
			
			// 显示绑定选项
			{
				ViewGroup viewGroup = (ViewGroup) this
						.findViewById(IdRes.unboundGroup);
				viewGroup.removeAllViews();
				int localItemsCount = pendingPlatforms.size();
				// Reset so that the first unbound row also hides its separator.
				isFirstItem = true;
				for (int localItemIdx = 0; localItemIdx < localItemsCount; ++localItemIdx) {
					AccountAvatar platform = (AccountAvatar) pendingPlatforms
							.get(localItemIdx);
					View platformItem = inflater
							.inflate(LayoutRes.platformItem, null);
					View platformItemBackground = platformItem
							.findViewById(IdRes.itemBackground);
					View platformItemSeperator = platformItem
							.findViewById(IdRes.itemSeparator);
					ImageView platformItemIcon = (ImageView) platformItem
							.findViewById(IdRes.itemIcon);
					TextView platformItemText = (TextView) platformItem
							.findViewById(IdRes.itemText);
					TextView platformItemStatus = (TextView) platformItem
							.findViewById(IdRes.itemStatus);
					if (isFirstItem) {
						platformItemSeperator.setVisibility(View.GONE);
						isFirstItem = false;
					} else {
						platformItemSeperator
								.setVisibility(View.VISIBLE);
					}
					// Each row starts its own icon load, so a render with n rows registers n icon
					// callbacks.
					loadIcon(platformItemIcon, platform);
					platformItemText.setText(platform.getName());
					platformItemStatus.setText(this.getContext()
							.getString(StringRes.statusUnbound));
					platformItemStatus.setVisibility(View.VISIBLE);
					platformItemBackground.setTag(platform);
					platformItemBackground
							.setOnClickListener(bindPlatformClickListener);
					viewGroup.addView(platformItem,
							new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
				}
				if (viewGroup.getChildCount() > 0) {
					viewGroup.setVisibility(View.VISIBLE);
				} else {
					viewGroup.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Compares the current platform's index, as a decimal string, with the platform id ignoring
	 * case. Returns false when there is no current platform.
	 */
	private boolean isBound(AccountAvatar platform) {
		IndexedLabel label = UserManager.getInstance().getCurrentPlatform();
		if (label == null) {
			return false;
		} else {
			if (String.valueOf(label.getIndex())
					.equalsIgnoreCase(platform.getId())) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutRes.boundPlatforms, null);
	}

	@Override
	protected void a() {
		this.o = true;
		this.p = true;
		this.q = this.getContext().getString(StringRes.boundPlatformsTitle);
		this.r = false;
		this.s = null;

		this.t = null;
		this.u = false;
		this.v = true;
	}

	@Override
	protected void a(View view) {
	}

	@Override
	protected void a(boolean bloadViewSuccessful, int preStackState) {
		// After a successful load the lists come from state 4003, and nothing is rendered when
		// that state is absent. Otherwise the page re-renders from the lists already held.
		if (bloadViewSuccessful) {
			ContentState cs = EventDispatcher
					.getState(4003);
			if (cs != null) {
				unboundList = (List) cs
						.getExtra("list");
				boundList = (List) cs
						.getExtra("binded");
				// 初始化显示完毕,结束ContentState
				EventDispatcher
						.removeState(4003);
			} else {
				return;
			}
		}
		// 显示平台列表
		this.renderPlatforms(unboundList);

	}

}
