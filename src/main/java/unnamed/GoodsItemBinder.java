/*
 * Fills an NdGoodsListItem row from an NdProductInfo and an optional NdVirtualCurrency: the price
 * text, two text fields, a badge chosen by fee type, and an icon loaded asynchronously. Both bind
 * and reset first cancel and drop any pending icon request. loadIcon starts a new request with a
 * GoodsIconCallback, which writes the bitmap back into this row.
 */
package unnamed;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;

import com.nd.commplatform.entry.NdFeeInfo;
import com.nd.commplatform.entry.NdFeeInfoConsumer;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.widget.goods.NdGoodsListItem;

import java.text.DecimalFormat;

public class GoodsItemBinder extends ViewHolder {
	
	NdProductInfo productInfo;
	
	private NdVirtualCurrency currency;
	
	NdGoodsListItem itemView;
	
	public GoodsItemBinder(NdGoodsListItem view) {
		itemView = view;
	}
	
	/**
	 * Returns a badge code from 0 to 4. With a consumer present, c() equal to 0 gives 1, a
	 * positive value gives 2, and a negative value with a non-empty b() array gives 3. If the code
	 * is still 0 and d() minus e() is at least 0.001, it becomes 4. For example, with no fee info,
	 * d()=10 and e()=8 give 4.
	 */
	private int getFeeType(NdProductInfo mProductInfo) {
		
		NdFeeInfo feeInfo = mProductInfo.h();
			
		int taocan = 0;

		if (feeInfo != null) {
			NdFeeInfoConsumer consumer = feeInfo.b();
			
			if (consumer != null){
				int consumeValue = consumer.c();
				if (consumeValue == 0) {
	
					taocan = 1;
	
				} else if (consumeValue > 0) {
	
					taocan = 2;
				
					
				} else {
					String[] feeIds = consumer.b();
	
					if (feeIds != null && feeIds.length > 0) {	
	
						taocan = 3;
					}
				}
			}	
		}
			
		double deltaPrice = mProductInfo.d() - mProductInfo.e();
	
		// Differences below the 0.001 threshold count as equal prices, so no discount badge is
		// shown for them.
		if((taocan == 0)&&(deltaPrice >= 0.001f)){
			taocan = 4;
		}		

		return taocan;
	}
	
	private ResultCallback iconRequest;
	
	private void loadIcon() {
		// The default icon and an empty badge are set first, so a product without an icon URL
		// still shows the defaults.
		itemView.d.setImageResource(DrawableRes.goods_icon_default);
		itemView.e.setImageBitmap(null);
		
		if (productInfo != null) {
			String iconUrl = productInfo.a();
			if (iconUrl != null) {
				String iconID = productInfo.f();
				// A null icon ID is sent to loadIcon as "".
				if (iconID == null) {
					iconID = "";
				}
				
				// 调用方法
				int feeType = getFeeType(productInfo);;
				// Codes 1 to 4 each pick their own badge drawable; 0 leaves the badge empty.
				if (feeType == 1) {
					itemView.e.setImageResource(DrawableRes.goods_badge_zero);
				} 
				else if (feeType == 2) {
					itemView.e.setImageResource(DrawableRes.goods_badge_positive);
				} 
				else if (feeType == 3) {
					itemView.e.setImageResource(DrawableRes.goods_badge_fee_ids);
				} 
				else if (feeType == 4) {
					itemView.e.setImageResource(DrawableRes.goods_badge_discount);
				} 
				else { // 默认
					itemView.e.setImageBitmap(null);
				}
								
				AccountManager2 accountMgr = AccountManager2.getInstance();
				// Kept in a field so that cancelIconRequest can cancel it on the next bind or
				// reset.
				iconRequest = new GoodsIconCallback(this);
				accountMgr.loadIcon(iconUrl, iconID, 1, itemView.getContext(), iconRequest);
				
			}
		}
	}
	
	private void cancelIconRequest() {
		if (iconRequest != null) {
			iconRequest.cancel();
			iconRequest = null;
		}
	}
	
	public void reset() {
		cancelIconRequest();
		
		this.productInfo = null;
		
		itemView.d.setImageResource(DrawableRes.goods_icon_default);
		itemView.e.setImageBitmap(null);
		
		// reset shows the placeholder title, whereas bind(null) leaves the title empty.
		itemView.a.setText(R.string.goods_title_placeholder);
		itemView.b.setText("");
		itemView.c.setText("");
	}
	
	public void bind(NdProductInfo productInfo, NdVirtualCurrency currency) {
		cancelIconRequest();
		
		this.productInfo = productInfo;
		this.currency = currency;
		
		if (this.productInfo != null) {
			// Without a currency, the price is put into goods_price_format, so 8 becomes "8.00" in
			// that template. With a currency, the price is followed directly by currency b() and
			// a().
			if(this.currency == null){
				Context context = itemView.getContext();
	        	String priceStr = context.getString(R.string.goods_price_format);
	        	
	        	DecimalFormat fmt = new DecimalFormat("0.00");
	        	String amount = fmt.format(productInfo.e());
	        	
	        	String totalPriceText  = String.format(priceStr, amount);
	        	itemView.b.setText(totalPriceText);
	        	
			}
			else{
	        	String _price = new DecimalFormat("0.00").format(productInfo.e());
	        	String _prefix = this.currency.b();
	        	String _suffix = this.currency.a();
	        	
	        	String result = _price+_prefix+_suffix;
	        	
	        	itemView.b.setText(result);
			}
			
        	itemView.c.setText(productInfo.b());
        	// HideReturnsTransformationMethod keeps carriage returns in productInfo.b() from being
        	// shown.
        	itemView.c.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        	
        	itemView.a.setText(productInfo.c());
			// loadIcon runs after the text is set; it resets the icon and badge again before
			// requesting the image.
			loadIcon();
		} else {
			itemView.d.setImageResource(DrawableRes.goods_icon_default);
			itemView.e.setImageBitmap(null);
			
			itemView.a.setText("");
			itemView.b.setText("");
			itemView.c.setText("");
		}
	}
}
