/*
 * Drives the coin shop and the premium screen against the test backend. setUp starts the server,
 * loads the config and signs in u_sam with 5 coins. openShop writes the payment flag into the
 * server's ad settings, runs the ad-config service until it stops itself, then opens the shop and
 * waits for its four packages. InAppBillingService.testService decides what a Play purchase
 * returns: null is the unpaid default, and PayingStore answers paid. StoreCheck.answer decides
 * whether the server confirms a purchase token. tearDown resets both static hooks so that one
 * test's answers do not carry into the next.
 */
package com.fenrora.onlinevideocall.justalk.coins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.InAppBillingService;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.TestSupport;
import com.fenrora.onlinevideocall.justalk.databinding.ActivityPremiumBinding;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.onlinechat_RootClass;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_CoinActivity;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_Premium_Activity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Store;
import backend.StoreCheck;

/** The coin shop over the server's packages; Play billing (unpaid here) and UPI; the premium screen. */
@RunWith(RobolectricTestRunner.class)
public class CoinShopTest {
    /**
     * The backend's store, which server threads also use; every read or write here locks on it.
     */
    private Store store;

    @Before
    public void setUp() {
        store = TestSupport.startServer().store();
        TestSupport.loadConfig();
        TestSupport.signIn("u_sam");                                    // 5 coins
    }

    @After
    public void tearDown() {
        // Both hooks are static and outlive the test unless they are cleared here.
        InAppBillingService.testService = null;
        StoreCheck.answer = null;
    }

    @Test
    public void shopShowsBalanceAndPackagesAndPlayPurchaseEndsUnpaid() {
        // With flag "false", tapping a package goes through Play billing. Row 1 is the 500-coin
        // package at 199.
        onlinechat_CoinActivity shop = openShop("false");
        assertEquals("5 coins", text(shop, R.id.tv_coin_balance));
        View row = row(shop, 1);
        assertEquals("\u20b9 199", text(row, R.id.coin_in_rs));
        assertEquals("500 Coins", text(row, R.id.txtCoins));

        row.findViewById(R.id.LL_MainLayout).performClick();
        // With no test service set, the billing reply is posted to the main looper, and idling it
        // runs the reply. Afterwards neither the server balance nor the cached current user has
        // changed from 5.
        shadowOf(Looper.getMainLooper()).idle();                        // the billing call answered
        assertEquals(5, TestSupport.coins("u_sam"));
        assertEquals(5, App.currentUser.getCoin());
    }

    @Test
    public void paidPurchaseIsVerifiedAtServerAndCredited() {
        InAppBillingService.testService = new PayingStore();
        // Confirms only token-1 for coins_500. PayingStore returns token-1 and uses the bought SKU
        // as productId, so this holds only if row 1's SKU is coins_500.
        StoreCheck.answer = (packageName, productId, token) -> "token-1".equals(token) && "coins_500".equals(productId);
        onlinechat_CoinActivity shop = openShop("false");
        row(shop, 1).findViewById(R.id.LL_MainLayout).performClick();

        // The balance goes from 5 to 555, a credit of 550 coins. It must show on screen, at the
        // server and on the app's user.
        TestSupport.waitFor("the coins to be credited", () -> text(shop, R.id.tv_coin_balance).equals("555 coins"));
        assertEquals(555, TestSupport.coins("u_sam"));
        assertEquals(555, App.getUser(shop).getCoin());
        // The shop records the payment and credits the coins in two calls that may land in either order.
        TestSupport.waitFor("the payment to be recorded", () -> {
            synchronized (store) {
                return !store.transactions.isEmpty();
            }
        });
        synchronized (store) {
            // The first recorded transaction has the event "CR".
            assertEquals("CR", store.transactions.get(0).get("event").getAsString());
        }
        assertEquals("Payment successful.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseTheStoreCheckDoesNotConfirmIsRefused() {
        InAppBillingService.testService = new PayingStore();
        AtomicBoolean asked = new AtomicBoolean();
        // The answer records that the server asked, and then refuses the purchase.
        StoreCheck.answer = (packageName, productId, token) -> {
            asked.set(true);
            return false;
        };
        onlinechat_CoinActivity shop = openShop("false");
        row(shop, 1).findViewById(R.id.LL_MainLayout).performClick();
        TestSupport.waitFor("the server's store check", asked::get);
        // The refusal is seen through the progress dialog closing, after which nothing has been
        // credited.
        TestSupport.waitFor("the refusal", () -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals(5, TestSupport.coins("u_sam"));
        assertEquals("5 coins", text(shop, R.id.tv_coin_balance));
    }

    @Test
    public void upiSheetLaunchesChosenAppAndFailedResultCreditsNothing() {
        // With flag "true", tapping row 0 opens the UPI bottom sheet, expanded, instead of Play
        // billing.
        onlinechat_CoinActivity shop = openShop("true");
        row(shop, 0).findViewById(R.id.LL_MainLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(shop.findViewById(R.id.bottom_sheet)).getState());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.rl_gpay).getVisibility());

        shop.findViewById(R.id.rl_gpay).performClick();
        shop.findViewById(R.id.tv_pay).performClick();
        Intent payment = shadowOf(shop).getNextStartedActivityForResult().intent;
        Uri uri = payment.getData();
        assertEquals("upi", uri.getScheme());
        assertEquals("pay", uri.getAuthority());
        assertEquals("coins@localupi", uri.getQueryParameter("pa"));
        assertEquals("49", uri.getQueryParameter("am"));
        assertEquals("com.google.android.apps.nbu.paisa.user", payment.getPackage());

        // The result code is RESULT_OK, but the response's Status=FAILURE decides, so the shop
        // reports failure and credits nothing. idleFor gives the handling time to run.
        shadowOf(shop).receiveResult(payment, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=1&Status=FAILURE"));
        TestSupport.idleFor(1000);
        assertEquals("Payment failed.", ShadowToast.getTextOfLatestToast());
        assertEquals(5, TestSupport.coins("u_sam"));
    }

    @Test
    public void premiumScreenShowsUserAndPlansAndLeadsToShop() {
        onlinechat_Premium_Activity premium = Robolectric.buildActivity(onlinechat_Premium_Activity.class).setup().get();
        // The premium screen uses data binding, so its views are reached through the binding of
        // the content root's first child.
        ActivityPremiumBinding binding = DataBindingUtil.getBinding(((ViewGroup) premium.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("Sam Ortiz", binding.userNameTv.getText().toString());
        TestSupport.waitFor("the plans", () -> binding.recyclerViewPayment.getAdapter() != null);
        // The premium screen lists four plans, and its purchase button opens the coin shop.
        assertEquals(4, binding.recyclerViewPayment.getAdapter().getItemCount());

        binding.btnPurchase.performClick();
        assertEquals(onlinechat_CoinActivity.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
    }

    /** The ad-config service fetches the server's ad settings, whose "paytmflag" picks the payment way. */
    private onlinechat_CoinActivity openShop(String paytmFlag) {
        // The flag goes into the first AdsControl entry under the store's lock, before the service
        // fetches the ad settings.
        synchronized (store) {
            store.adConfig.getAsJsonArray("AdsControl").get(0).getAsJsonObject().addProperty("paytmflag", paytmFlag);
        }
        ShadowService service = shadowOf(Robolectric.buildService(onlinechat_RootClass.class).create().get());
        // The service stops itself once the fetch is done. Waiting for that means the flag is
        // loaded before the shop opens.
        TestSupport.waitFor("the ad config", service::isStoppedBySelf);
        onlinechat_CoinActivity shop = Robolectric.buildActivity(onlinechat_CoinActivity.class).setup().get();
        RecyclerView packages = shop.findViewById(R.id.rv_coins);
        TestSupport.waitFor("the packages", () -> packages.getAdapter() != null);
        // Every opened shop must list four packages; rows 0 and 1 are the ones the tests tap.
        assertEquals(4, packages.getAdapter().getItemCount());
        return shop;
    }

    /** The shop's row for that package, as its adapter draws it. */
    private static View row(Activity shop, int position) {
        RecyclerView packages = shop.findViewById(R.id.rv_coins);
        RecyclerView.Adapter adapter = packages.getAdapter();
        // Creates and binds a view holder directly from the adapter, so the row exists without
        // waiting for a layout pass. The position must be below the item count.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(packages, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(Object parent, int id) {
        // Accepts either an Activity or a View as the parent; the id must name a TextView.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** A store that answers paid: the test's own billing service, set through the stand-in's test hook. */
    private static final class PayingStore implements IInAppBillingService {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            // 0 is the in-app billing API's OK response code, so billing counts as supported.
            return 0;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            // An empty purchase list, so the shop finds no earlier purchase pending.
            Bundle owned = new Bundle();
            owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
            return owned;
        }

        @Override
        public Bundle buy(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle paid = new Bundle();
            // The purchase data JSON carries token-1 and uses the requested SKU as productId,
            // which is what the test's StoreCheck.answer checks against.
            paid.putString("INAPP_PURCHASE_DATA", "{\"orderId\":\"order-1\",\"packageName\":\"" + packageName
                    + "\",\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-1\"}");
            paid.putString("INAPP_DATA_SIGNATURE", "signed");
            return paid;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            // Consuming the purchase also answers OK.
            return 0;
        }
    }
}
