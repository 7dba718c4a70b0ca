/*
 * Every call is answered with OK through a task posted to the main looper, so tests must idle it.
 * The connection never fails or drops, consuming always succeeds, and the builder's pending and
 * reconnection options do nothing.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play Billing, whose service on the Play Store is not rebuilt here.
 * The stand-in store sells the products of its catalogue and answers on the main looper, as the
 * service does. A billing flow is answered unpaid (cancelled) unless a test's own call to
 * answerNextFlowWith has the user buy the launched product.
 */
public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    private static final Map<String, String> CATALOGUE = new LinkedHashMap<>();

    static {
        CATALOGUE.put("lt_remove_ads", "$2.99");
        CATALOGUE.put("lt_full_tili", "$0.99");
        CATALOGUE.put("lt_limited_tip", "$1.99");
        CATALOGUE.put("lt_tip_6", "$0.99");
        CATALOGUE.put("lt_tip_12", "$1.99");
        CATALOGUE.put("lt_tip_30", "$3.99");
        CATALOGUE.put("lt_tip_60", "$6.99");
    }

    /**
     * Static and read once: launchBillingFlow takes the value and sets it back to null, so each
     * paid flow needs its own answerNextFlowWith call. Unlike the real client, this is a test-only
     * switch.
     */
    private static Integer nextFlowState;

    public static void answerNextFlowWith(Integer purchaseState) {
        nextFlowState = purchaseState;
    }

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;
    private int purchases;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        handler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            String price = CATALOGUE.get(product.productId);
            if (price != null) {
                found.add(new ProductDetails(product.productId, price));
            }
        }
        handler.post(() -> responseListener.onProductDetailsResponse(
                new BillingResult(BillingResponseCode.OK), new QueryProductDetailsResult(found)));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        final Integer state = nextFlowState;
        nextFlowState = null;
        handler.post(() -> {
            if (state == null) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            } else {
                // Tokens count per client, giving "token-1", "token-2" and so on. Only the first
                // product of the flow is bought.
                Purchase purchase = new Purchase(productId, state, "token-" + ++purchases);
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        handler.post(() -> consumeListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
