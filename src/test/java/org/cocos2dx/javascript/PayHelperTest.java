/*
 * Checks PayHelper against the test's billing client: the price list sent to the game, paid
 * purchases consumed and stored, and each way a payment fails.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.junit.Test;

public class PayHelperTest extends GameTest {
    private void connect() {
        launch();
        // goodsInfo connects and queries the products. idle delivers the posted connection and
        // product answers, so later pay calls find the products.
        PayHelper.goodsInfo();
        idle();
    }

    @Test
    public void goodsInfoSendsThePriceList() {
        connect();
        // The entries are id=price joined by "|", in the catalogue's insertion order, then passed
        // as one quoted argument.
        assertEquals(Collections.singletonList("onGetPayPrice(\"lt_remove_ads=$2.99|lt_full_tili=$0.99|lt_limited_tip=$1.99"
                + "|lt_tip_6=$0.99|lt_tip_12=$1.99|lt_tip_30=$3.99|lt_tip_60=$6.99\")"), logs("JS"));
    }

    @Test
    public void paidPurchasesAreConsumedAndStored() {
        connect();
        // Each answer covers only the next flow, so both payments need their own call.
        BillingClient.answerNextFlowWith(Purchase.PurchaseState.PURCHASED);
        PayHelper.pay("lt_tip_6");
        idle();
        BillingClient.answerNextFlowWith(Purchase.PurchaseState.PURCHASED);
        PayHelper.pay("lt_tip_12");
        idle();
        assertEquals("[\"lt_tip_6\",\"lt_tip_12\"]", Cocos2dxLocalStorage.getItem("SUC_PAY_ITEMS"));
        // Index 0 is the onGetPayPrice call from connect, so the two successes are at 1 and 2. The
        // two consume responses carry code 0, which is OK.
        assertEquals(Arrays.asList("onPaySucess(\"lt_tip_6\")", "onPaySucess(\"lt_tip_12\")"), logs("JS").subList(1, 3));
        assertEquals(2, Collections.frequency(logs("PayHelper"), "onConsumeResponse:  0"));
    }

    @Test
    public void failedPaymentsCallOnPayFail() {
        launch();
        // The first failure comes from paying before goodsInfo, so no product details are known
        // yet. Then "lt_unknown" is missing from the catalogue. Then an unanswered flow is
        // cancelled. Finally a PENDING purchase fails too. The last two fail with no argument.
        PayHelper.pay("lt_tip_6");
        idle();
        PayHelper.goodsInfo();
        idle();
        PayHelper.pay("lt_unknown");
        idle();
        PayHelper.pay("lt_tip_6");
        idle();
        BillingClient.answerNextFlowWith(Purchase.PurchaseState.PENDING);
        PayHelper.pay("lt_tip_6");
        idle();
        assertEquals(Arrays.asList("onPayFail(\"lt_tip_6\")", "onPayFail(\"lt_unknown\")", "onPayFail()", "onPayFail()"),
                logs("JS").stream().filter(js -> js.startsWith("onPayFail")).collect(Collectors.toList()));
        assertNull(Cocos2dxLocalStorage.getItem("SUC_PAY_ITEMS"));
    }
}
