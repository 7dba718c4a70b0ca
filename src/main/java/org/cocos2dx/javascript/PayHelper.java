/*
 * Connects the game's JavaScript layer to Google Play Billing for one-time in-app products. A
 * singleton, created on first use, owns one BillingClient and a Handler bound to the main looper;
 * the static entry points goodsInfo and pay post their work onto that handler. Once connected, the
 * helper queries prices for a fixed product list and sends them to JS as "id=price" pairs joined
 * by "|". A purchase looks up one product, launches the billing flow, and receives the result in
 * onPurchasesUpdated. That callback consumes the purchase, appends the product id to a JSON array
 * in Cocos2dx local storage, and reports success or failure to JS.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.json.JSONArray;
import org.json.JSONException;

public class PayHelper  implements PurchasesUpdatedListener {
        /**
         * Shared instance; getInstance creates it and calls init on it before returning it.
         */
        private static PayHelper mInstace;

        String Tag ="PayHelper";
    private BillingClient billingClient;
        private Handler uiHandler;
    /**
     * Set by the connection callbacks only; the purchase and price paths check
     * billingClient.isReady() instead.
     */
    private Boolean isConnect = false;
    /**
     * Read together with _loaded after a successful setup to choose between buying and loading
     * prices; payItem sets it back to null after every launch attempt.
     */
    private String _mOrderId = null;
    /**
     * True only after the most recent price query returned at least one product with a one-time
     * offer.
     */
    private Boolean _loaded = false;

    /**
     * Names of the JS functions that ToolUtils calls, with or without a product id argument.
     */
    String onPayFail="onPayFail";
    String onGetPayPrice="onGetPayPrice";
    String onPaySucess= "onPaySucess";


    /**
     * The BillingClient exists as soon as this returns, but no connection is started; goodsInfo or
     * connection must run before purchases can succeed.
     */
    public static PayHelper getInstance() {
        if (mInstace == null) {
            mInstace = new PayHelper();
            mInstace.init();
        }
        return mInstace;
    }


    Context context =null;
    public PayHelper() {
    }

    /**
     * The context is later cast to Activity in payItem, so SDKWrapper must supply an Activity.
     * Registering this class as the listener routes every purchase result to onPurchasesUpdated.
     */
    public void init() {
        context=SDKWrapper.getInstance().getContext();
           billingClient = BillingClient.newBuilder(context)
                          .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                           .enableAutoServiceReconnection()
                          .setListener(this)
                                   .build();
        uiHandler = new Handler(Looper.getMainLooper());

        Log.e(Tag, "初始化");
    }

    public void connection(){
        // Retries always go through uiHandler, so reconnect attempts run on the main thread: one
        // minute after a failed setup and three seconds after a disconnect.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode =billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                        PayHelper payHelper =getInstance();
                    isConnect = true;
                    Log.e(Tag,"onBillingSetupFinished: 谷歌支付链接成功");
                    // A successful setup resumes a stored order only when prices have already
                    // loaded; otherwise it runs the price query.
                    if(payHelper._mOrderId != null && payHelper._loaded){
                        payHelper.getSkuList(payHelper._mOrderId);
                    }else {
                        payHelper.getGoodsInfo();
                    }
                } else {

                    Log.e(Tag,"onBillingSetupFinished: "+responseCode);
                    isConnect = false;
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            PayHelper payHelper =getInstance();
                            payHelper.connection();
                        }
                    };
                    uiHandler.postDelayed(runnable, 60000);
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                Log.e(Tag,"谷歌支付链接断开");
                isConnect = false;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        PayHelper payHelper =getInstance();
                        payHelper.connection();

                    }
                };
                uiHandler.postDelayed(runnable, 3000);
            }
        });
    }



    /**
     * Called from JS. If the client is not ready, it only starts a connection, and the price query
     * then runs from the setup callback.
     */
    public static void goodsInfo(){
        PayHelper payHelper =getInstance();
        payHelper.uiHandler.post(()-> {
            if (payHelper.billingClient.isReady()){
                payHelper.getGoodsInfo();
            }else {
                payHelper.connection();
            }
        });
    }

    /**
     * Every id is typed as INAPP, so an id that names a subscription product gets no details back.
     */
    private QueryProductDetailsParams productQuery(List<String> skuList) {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String sku : skuList) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }

        return QueryProductDetailsParams.newBuilder().setProductList(productList).build();
    }

    /**
     * The return inside the loop leaves only the callback lambda, which skips the failure report.
     * A non-OK response, an empty list or no product with a matching id all send onPayFail with
     * the requested id.
     */
    private void getSkuList(String orderId){

        billingClient.queryProductDetailsAsync(productQuery(Collections.singletonList(orderId)),
                (billingResult, productDetailsResult) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // payItem is posted to uiHandler because this callback may arrive on a
                        // thread other than the main thread.
                        for (ProductDetails productDetails : productDetailsResult.getProductDetailsList()) {
                            if (orderId.equals(productDetails.getProductId())) {
                                uiHandler.post(() -> payItem(productDetails));
                                return;
                            }
                        }
                    }
                    String errMessage = "Product unavailable: " + orderId + ", " + billingResult.getResponseCode();
                    Log.w(this.Tag, errMessage);
                    ToolUtils.callJSWithParme(onPayFail,orderId);
                });
    }


    /**
     * Products without a one-time offer are skipped. For example, two priced products produce
     * "lt_tip_6=<price>|lt_tip_12=<price>", where each price is the store's formatted string. A
     * failed query or an empty result sends nothing to JS.
     */
    private void getGoodsInfo() {

        final List<String> productList = new ArrayList<String>();
        productList.add("lt_remove_ads");//移除广告
        productList.add("lt_full_tili");//补充体力
        productList.add("lt_limited_tip");//提示礼包
        productList.add("lt_tip_6");//6个提示
        productList.add("lt_tip_12");//12个提示
        productList.add("lt_tip_30");//30个提示
        productList.add("lt_tip_60");//60个提示

        billingClient.queryProductDetailsAsync(productQuery(productList), (billingResult, queryProductDetailsResult) ->{
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                String errMessage = "Product query failed: " + billingResult.getResponseCode();
                Log.w(Tag, errMessage);
                return;
            }
            List<String> priceList= new ArrayList<>();
                for (ProductDetails productDetails : queryProductDetailsResult.getProductDetailsList()) {

                    ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
                    if (offerDetails == null)
                        continue;
                    priceList.add(productDetails.getProductId()+"="+offerDetails.getFormattedPrice());
                }
             // Reset on every successful query, so an empty result marks prices as not loaded.
             _loaded = !priceList.isEmpty();
                   if(!priceList.isEmpty()){
                       String prices = TextUtils.join("|",priceList);
                       ToolUtils.callJSWithParme(onGetPayPrice, prices);
                   }
        });

    }


    /**
     * Called from JS; the purchase starts on the main thread.
     */
    public static void pay(String orderId){
        PayHelper payHelper =getInstance();
        payHelper.uiHandler.post(()->{
            // 支付
            payHelper.startPurchase(orderId);
        });
    }

    /**
     * This method never connects. When the client is not ready, the purchase fails at once and the
     * caller must call goodsInfo to reconnect.
     */
    private void startPurchase(String orderId) {
        Log.e(Tag, "pay:"+orderId);
        if (billingClient.isReady()){
                    Log.d(Tag, "pay.getSkuList");
                    getSkuList(orderId);
             }else {
                    Log.d(Tag, "pay.isNotReady or not connect");
                    ToolUtils.callJSWithParme(PayHelper.getInstance().onPayFail,orderId);
        }
    }

    /**
     * An OK launch result only means the purchase screen opened. The actual outcome, including
     * cancellation, arrives later in onPurchasesUpdated.
     */
    private void payItem(@NonNull ProductDetails productDetails) {
        ProductDetails.OneTimePurchaseOfferDetails offerDetails =
                productDetails.getOneTimePurchaseOfferDetails();
        if (offerDetails == null) {
            ToolUtils.callJSWithParme(onPayFail,productDetails.getProductId());
            return;
        }

        BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = BillingFlowParams.ProductDetailsParams
                .newBuilder()
                .setProductDetails(productDetails);

            // The offer token is set only when it is non-null and non-empty.
            if (offerDetails.getOfferToken() != null && !offerDetails.getOfferToken().isEmpty())
                productParamsBuilder.setOfferToken(offerDetails.getOfferToken());

        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productParamsBuilder.build()))
                .build();

        BillingResult result = billingClient.launchBillingFlow((Activity) context, params);
        _mOrderId = null;
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            String errMessage = "Unable to launch billing: " + result.getResponseCode();
            Log.w(this.Tag, errMessage);
            ToolUtils.callJSWithParme(onPayFail,productDetails.getProductId());
            return;
        }
    }

    /**
     * Each purchase is handled separately. Cancellation, other errors and JSON failures call
     * onPayFail without a product id, unlike the lookup failures in getSkuList, which pass the id.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {

        if (billingResult.getResponseCode() == BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                try {
                    handlePurchase(purchase);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToolUtils.callJS(onPayFail);

                }
            }
        } else if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
            Log.e(Tag, "onPurchasesUpdated: User cancel");
            ToolUtils.callJS(onPayFail);
        } else {
            Log.e(Tag, "onPurchasesUpdated: " + billingResult.getResponseCode());
            ToolUtils.callJS(onPayFail);
        }
    }

    /**
     * Logs only on success; a failed consume is ignored and produces no JS callback.
     */
    private ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                Log.e(Tag, "onConsumeResponse:  " + billingResult.getResponseCode());
            }
        }
    };


    /**
     * consumeAsync does not wait for a result, so success is reported for every product in the
     * purchase before the consume result is known. A purchase that is already acknowledged is not
     * consumed again, but it is still reported as a success. Pending and other states report
     * onPayFail.
     */
    void handlePurchase(Purchase purchase) throws JSONException {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Grant entitlement to the user if the Order state is paid.
            // Consume the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                billingClient.consumeAsync(consumeParams, consumeResponseListener);
            }
            for (String sku : purchase.getProducts()) {
                paySucAdd(sku);
            }

        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            Log.e(Tag, "handlePurchase: 未完成支付");
            ToolUtils.callJS(onPayFail);
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE){
            ToolUtils.callJS(onPayFail);
            Log.e(Tag, "handlePurchase: 物品处理 " + purchase.getPurchaseState());
        } else {
            ToolUtils.callJS(onPayFail);
            Log.e(Tag, "handlePurchase: 物品处理 " + purchase.getPurchaseState());
        }
    }


    /**
     * Any parse failure of the stored value, including a missing value, starts a new empty array,
     * which drops whatever was stored before. Duplicates are kept: buying lt_tip_6 twice turns []
     * into ["lt_tip_6","lt_tip_6"]. JS is notified only after the array has been saved.
     */
    public void paySucAdd(String productId){
        String payItemsString = Cocos2dxLocalStorage.getItem("SUC_PAY_ITEMS");
        JSONArray obj;
        try{
            obj = new JSONArray(payItemsString);
        }catch (Exception e){
            obj = new JSONArray();
        }
        obj.put(productId);
        payItemsString = obj.toString();
        Cocos2dxLocalStorage.setItem("SUC_PAY_ITEMS",payItemsString);
        Log.e(Tag, "payItemsString:     "+payItemsString);
        Log.e(Tag, productId);

        ToolUtils.callJSWithParme(onPaySucess,productId);//通知接口调用成功
    }

}
