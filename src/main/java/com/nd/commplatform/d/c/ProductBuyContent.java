package com.nd.commplatform.d.c;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

import unnamed.AccountManager2;
import unnamed.ContentState;
import unnamed.DrawableRes;
import unnamed.EventDispatcher;
import unnamed.IconLoadCallback;
import unnamed.R;
import unnamed.VirtualPayCallback2;

/**
 * The platform's page 1109: buys a product with the app's currency: its icon, name and price, how
 * many, and the buy button (busy while the payment is out; a custom currency's balance goes down
 * by price times count once paid, too little balance opens the recharge).
 */
public class ProductBuyContent extends NdFrameInnerContent {
    private NdProductInfo product;
    private ImageView icon;
    private TextView name;
    private TextView price;
    private EditText count;
    private Button buy;
    private ProgressBar progress;

    public ProductBuyContent(Context context) {
        super(context);
    }

    /** Opens the product to buy. */
    public static void open(NdProductInfo product) {
        ContentState state = new ContentState(3026);
        state.putExtra("Product", product);
        EventDispatcher.dispatch(1109, state);
    }

    public static NdProductInfo product(ProductBuyContent page) {
        return page.product;
    }

    public static ImageView icon(ProductBuyContent page) {
        return page.icon;
    }

    public static View progress(ProductBuyContent page) {
        return page.progress;
    }

    /** The payment is over: the button can be used again. */
    public static void enableBuy(ProductBuyContent page) {
        page.buy.setEnabled(true);
    }

    /** How many to buy (at least one). */
    public static int quantity(ProductBuyContent page) {
        try {
            return Math.max(1, Integer.parseInt(page.count.getText().toString().trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        icon = new ImageView(getContext());
        icon.setImageResource(DrawableRes.defaultAppIcon);
        root.addView(icon);
        name = new TextView(getContext());
        root.addView(name);
        price = new TextView(getContext());
        root.addView(price);
        count = new EditText(getContext());
        count.setInputType(InputType.TYPE_CLASS_NUMBER);
        count.setText("1");
        root.addView(count);
        buy = new Button(getContext());
        buy.setText(R.string.nd_buy);
        buy.setOnClickListener(v -> pay());
        root.addView(buy);
        progress = new ProgressBar(getContext());
        progress.setVisibility(View.GONE);
        root.addView(progress);
        return root;
    }

    private void pay() {
        if (product == null) {
            return;
        }
        buy.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        VirtualPayCallback2 callback = new VirtualPayCallback2(this);
        addCallback(callback);
        AccountManager2.getInstance().payVirtual(product.a(), quantity(this), String.valueOf(product.e()), getContext(),
                callback);
    }

    @Override
    protected void a() {
        o = true;
        p = true;
        q = getContext().getString(R.string.nd_buy_title);
        r = false;
        u = true;
        v = false;
    }

    @Override
    protected void a(boolean first, int state) {
        ContentState s = EventDispatcher.getState(3026);
        EventDispatcher.removeState(3026);
        if (s == null) {
            return;
        }
        product = (NdProductInfo) s.getExtra("Product");
        name.setText(product.c());
        price.setText(String.valueOf(product.e()));
        IconLoadCallback callback = new IconLoadCallback(this);
        addCallback(callback);
        AccountManager2.getInstance().loadIcon(product.a(), product.f(), 1, getContext(), callback);
    }
}
