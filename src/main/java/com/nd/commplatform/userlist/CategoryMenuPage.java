/*
 * Shows a menu of four category rows in a framed page and routes a tap on each row to one action.
 * initContentView finds the rows, labels them and tags them 0 to 3; onClick reads the tag back and
 * switches on it. Bringing the page to the front does nothing extra.
 */
package com.nd.commplatform.userlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.widget.NdCategoryItem;
import com.nd.commplatform.widget.NdFrameInnerContent;

import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringRes;

public class CategoryMenuPage  extends NdFrameInnerContent implements View.OnClickListener{
	   private NdCategoryItem			primaryItem;
	   private NdCategoryItem			secondaryItem;
	   private NdCategoryItem			thirdItem;
	   private NdCategoryItem			fourthItem;

		public CategoryMenuPage(Context context) {
			super(context);
		}
		public CategoryMenuPage(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * Tag 0 asks the stranger list page to refresh through its static dispatch.
		 */
		private void openStrangerList() {
			 StrangerListPage.refreshPage();
		}
		/**
		 * Tag 1 stores search type 0 through unnamed.StrangerSearchPage, not through the page
		 * class in this package.
		 */
		private void openPrimaryCategory() {
			 unnamed.StrangerSearchPage.saveSearchType(0);
		}
		/**
		 * Tag 2 stores search type 1 through the same class.
		 */
		private void openSecondaryCategory() {
			 unnamed.StrangerSearchPage.saveSearchType(1);
		}
		/**
		 * Tag 3 opens the profile page through ProfileEditContent.
		 */
		private void openAppCategory() {
			 ProfileEditContent.openProfilePage();
		}

		@Override
		protected View createContentView(LayoutInflater inflater) {
			return inflater.inflate(LayoutRes.category_menu, null);
		}
		@Override
		protected void initFrame() {
		   final Context context = super.getContext();
			showTitleBar = true;
			showBackButton = true;
			title = context.getString(StringRes.find_friend);
			showRightButton = false;
			rightButtonText = null;
			rightButtonListener = null;
			showBottomBar = true;
			showHomeButton = true;
		}
		@Override
		protected void initContentView(View statusbar) {
			// Each row gets a click listener and an Integer tag. The tag, not the view identity,
			// selects the action in onClick, so tags must stay unique and within 0 to 3.
			this.primaryItem = (NdCategoryItem) statusbar.findViewById(IdRes.stranger_item);
			this.primaryItem.titleView.setText(StringRes.stranger_list);
			this.primaryItem.setOnClickListener(this);
			this.primaryItem.setTag(Integer.valueOf(0));
			
			this.secondaryItem = (NdCategoryItem) statusbar.findViewById(IdRes.primary_category_item);
			this.secondaryItem.titleView.setText(StringRes.primary_category);
			this.secondaryItem.setOnClickListener(this);
			this.secondaryItem.setTag(Integer.valueOf(1));
			
			this.thirdItem = (NdCategoryItem) statusbar.findViewById(IdRes.secondary_category_item);
			this.thirdItem.titleView.setText(StringRes.secondary_category);
			this.thirdItem.setOnClickListener(this);
			this.thirdItem.setTag(Integer.valueOf(2));
			
			this.fourthItem = (NdCategoryItem) statusbar.findViewById(IdRes.search_user_item);
			this.fourthItem.titleView.setText(StringRes.search_user);
			this.fourthItem.setOnClickListener(this);
			this.fourthItem.setTag(Integer.valueOf(3));
		}

		@Override
		protected void onFrontChanged(boolean willfront, int animationid) {
		}

		@Override
		public void onClick(View v) {
			// Unboxes the tag; a view without an Integer tag would fail here.
			final int type = (Integer) v.getTag();
			switch (type) {
			case 0:	openStrangerList();
				break;	
			case 1: openPrimaryCategory();
				break;
			case 2:	openSecondaryCategory();
				break;
			case 3: openAppCategory();
				break;
			// Tags outside 0 to 3 are ignored.
			default:
				break;
			}
		}
}
