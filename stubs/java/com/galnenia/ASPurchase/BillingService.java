package com.galnenia.ASPurchase;

import android.app.Activity;
import android.os.Handler;

import unnamed.ReceiptVerifier;

/**
 * Stand-in: the store's in-app billing service. It starts and closes with the game's activity
 * and answers every purchase UNPAID (no receipt), unless a test has called setPaid; a paid
 * answer hands the receipt to the game's verifier, as the store would.
 */
public class BillingService {
    /** The purchase states the store answers. */
    public static final int PURCHASED = 0;
    public static final int CANCELED = 1;

    private static boolean paid;
    private Activity activity;
    private Handler handler;
    private ReceiptVerifier verifier;
    private boolean running;

    /** For tests only: the store answers the next purchases paid. */
    public static void setPaid(boolean on) {
        paid = on;
    }

    public void initialize(Activity activity, Handler handler, ReceiptVerifier verifier) {
        this.activity = activity;
        this.handler = handler;
        this.verifier = verifier;
    }

    public boolean isBillingSupported() {
        return true;
    }

    public void start() {
        this.running = true;
    }

    public void close() {
        this.running = false;
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Buys the product: CANCELED (unpaid), or PURCHASED once a test has set it paid, the
     * receipt then going to the verifier.
     */
    public int requestPurchase(String productId) {
        if (!this.running) throw new IllegalStateException("billing not started");
        if (!paid) return CANCELED;
        String receipt = "{\"productId\":\"" + productId + "\",\"purchaseState\":0}";
        this.verifier.verifyReceipts(0, receipt, "");
        return PURCHASED;
    }
}
