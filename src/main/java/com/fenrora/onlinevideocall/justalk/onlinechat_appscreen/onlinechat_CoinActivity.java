/*
 * Shows coin packages fetched from the server in a three-column grid and lets the user buy one,
 * either through the in-app billing helper or through a UPI payment intent, depending on a flag
 * read from AdConfig on each tap. A billing purchase is consumed, verified with the server, then
 * credited through purchaseCoins. A UPI payment is credited when the text the payment app returns
 * contains a success marker. The tapped package is kept in coinPackage and the chosen UPI app in
 * paymentType, so a package tap must come before any payment button or result handling reads them.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_appscreen;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;
import com.fenrora.onlinevideocall.justalk.App;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.adapter.CoinPurchaseAdapter;
import com.fenrora.onlinevideocall.justalk.billing.util.BillingHelper;
import com.fenrora.onlinevideocall.justalk.billing.util.BillingResult;
import com.fenrora.onlinevideocall.justalk.billing.util.Inventory;
import com.fenrora.onlinevideocall.justalk.billing.util.Purchase;
import com.fenrora.onlinevideocall.justalk.billing.util.PurchaseReceiver;
import com.fenrora.onlinevideocall.justalk.config.remote.dao.ConfigStore;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatActivityPurchaseBinding;
import com.fenrora.onlinevideocall.justalk.listener.ItemClickListener;
import com.fenrora.onlinevideocall.justalk.model.coin.CoinPackage;
import com.fenrora.onlinevideocall.justalk.model.coin.CoinPackageListResponse;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.api.ApiClient;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdDisplayHelper;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.LogUtil;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import ui.widget.toast.ToastHelper;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click target for the package grid, the listener for purchase-update broadcasts,
 * and the click listener for the back image.
 */
public class onlinechat_CoinActivity extends BaseActivity implements ItemClickListener, PurchaseReceiver.Listener, View.OnClickListener {

  /**
   * Drives the UPI payment sheet over contentLayout; it starts hidden and is expanded only from
   * onItemClick when the billing path is off.
   */
  private BottomSheetBehavior sheetBehavior;

  OnlinechatActivityPurchaseBinding binding;
  /**
   * The package last tapped in the grid. The billing listeners, launchUpi and both credit paths
   * read it, so it must be set before any of them run.
   */
  CoinPackage coinPackage;
  // The helper object
  BillingHelper billingHelper;
  /**
   * Created only after billing setup succeeds, so it stays null if setup fails, and onDestroy then
   * skips unregistering it.
   */
  PurchaseReceiver receiver;
  ChatUser chatUser;

  RelativeLayout gpayLayout, phonePeLayout, paytmLayout, seeAllLayout, upiLayout, razorpayLayout, problemPage;
  ImageView checkPaytm, checkGpay, checkPhonePe, checkRazorpay, checkUpi, ivCloseDialog, ivDownArrow, ivHaveProblem;
  String configValue18;
  String configValue17;
  String configValue16;
  String configValue15;
  TextView cancelButton, payButton, contactUs, moneyText, detailsText;
  LinearLayout payPage;

  /**
   * Selected UPI app: 1 to 5 are set by the five select methods and 6 by payWithAnyUpi. It is 0
   * until a row is picked, and payWithSelected does nothing for 0 or 6.
   */
  private int paymentType;

  /**
   * Blocks a second billing flow from starting while one is running. It is set in onItemClick and
   * cleared on launch failure, a cancel code, a null purchase, finished consumption, or an
   * inventory with nothing to consume.
   */
  private boolean purchasing = false;

  @Override
  public void onClick(View v) {
    // Only the view whose id is back closes the screen; any other id passed here is ignored.
    if (v.getId() == R.id.back)
      finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On Lollipop and later the status and navigation bars are made transparent and the gradient
    // is set as the window background, so it shows behind them.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      Drawable background = getResources().getDrawable(R.drawable.gradient_theme2);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
      window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
      window.setBackgroundDrawable(background);
    }
    binding = DataBindingUtil.setContentView(this, R.layout.onlinechat_activity_purchase);
    AdDisplayHelper adDisplayHelper = new AdDisplayHelper();
    adDisplayHelper.loadBanner(this, binding.frameContainer);

    realm = Realm.getDefaultInstance();
    // Entry 18 serves as the presence check. Entries 15 to 18 are copied into ServerConfig only
    // when it exists; otherwise ServerConfig keeps whatever values it already had.
    if (ConfigStore.getValue(realm, 18) != null) {
      ServerConfig.callbackUrl = ConfigStore.getValue(realm, 15);
      ServerConfig.website = ConfigStore.getValue(realm, 16);
      ServerConfig.mid = ConfigStore.getValue(realm, 17);
      ServerConfig.mkey = ConfigStore.getValue(realm, 18);
    }
    paytmLayout = findViewById(R.id.rl_paytm);
    gpayLayout = findViewById(R.id.rl_gpay);
    razorpayLayout = findViewById(R.id.rl_rzrpay);
    upiLayout = findViewById(R.id.rl_upipay);
    phonePeLayout = findViewById(R.id.rl_phonepe);
    seeAllLayout = findViewById(R.id.rl_seeall);
    payButton = findViewById(R.id.tv_pay);
    ivCloseDialog = findViewById(R.id.iv_close_dialog);
    ivDownArrow = findViewById(R.id.iv_down_arrow);
    ivHaveProblem = findViewById(R.id.iv_have_problem);
    checkPaytm = findViewById(R.id.imgcheckptm);
    checkGpay = findViewById(R.id.imgcheckgpay);
    checkRazorpay = findViewById(R.id.imgcheckrzrpay);
    checkUpi = findViewById(R.id.imgcheckupipay);
    checkPhonePe = findViewById(R.id.imgcheckphonepe);
    payPage = findViewById(R.id.ll_pay_page);
    problemPage = findViewById(R.id.rl_problem_page);
    contactUs = findViewById(R.id.tv_contact_us);
    cancelButton = findViewById(R.id.tv_cancel);
    moneyText = findViewById(R.id.tv_money);
    detailsText = findViewById(R.id.tvdetails);

    // The sheet starts hidden. Its peek height and the content's minimum height use the same
    // dimension, so the sheet is at least that tall whenever it is shown.
    sheetBehavior = BottomSheetBehavior.from(binding.contentLayout);
    sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    sheetBehavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen._350sdp));
    binding.contentLayout.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen._350sdp));
    binding.recyclerView.setLayoutManager(new GridLayoutManager(App.getAppContext(), 3));
    binding.imageView.setOnClickListener(this);

    // chatUser must be loaded before updateCoinBalance, which formats its coin count into the
    // title.
    chatUser = App.getUser(getHostActivity());
    updateCoinBalance();
    // Setup is asynchronous. onBillingSetupFinished receives the result and only then registers
    // the receiver and queries the inventory.
    billingHelper = new BillingHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
    billingHelper.enableDebugLogging(true);
    billingHelper.startSetup(this::onBillingSetupFinished);

    // The package list request carries only the eventName coin; loadCoinPackages fills the
    // recycler view from the response.
    final JsonObject jsonBody = new JsonObject();
    jsonBody.addProperty("eventName", "coin");
    try {
      loadCoinPackages(jsonBody);

    } catch (Exception e) {
      e.printStackTrace();
    }


  }

  /**
   * On failure it logs and returns, so no receiver is registered and no inventory query runs. The
   * helper null check covers onDestroy having disposed the helper before this callback arrives.
   */
  private void onBillingSetupFinished(BillingResult result) {
    if (!result.isSuccess()) {
      LogUtil.log("Problem setting up in-app billing: " + result);
      return;
    }
    if (billingHelper == null) return;
    receiver = new PurchaseReceiver(this);
    IntentFilter receiverFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
    getHostActivity().registerReceiver(receiver, receiverFilter);
    try {
      // If no package has been tapped yet, coinPackage is null and inventoryListener returns
      // without consuming anything.
      billingHelper.queryInventoryAsync(inventoryListener);
    } catch (BillingHelper.AsyncInProgressException e) {
      LogUtil.log("Error querying inventory. Another async operation in progress.");
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // The receiver is unregistered only if setup created it. The helper is nulled so that
    // listeners arriving later see null and return early.
    if (receiver != null) getHostActivity().unregisterReceiver(receiver);
    if (billingHelper != null) {
      billingHelper.dispose();
      billingHelper = null;
    }
  }

  private void updateCoinBalance() {
    // For example, a user holding 250 coins sees the coin_balance string formatted with 250.
    binding.titleText.setText(String.format(getString(R.string.coin_balance), chatUser.getCoin()));
  }

  @Override
  public <T> void onItemClick(T data, int pos) {
    // Each tap rebinds every sheet listener, replacing the earlier ones, and then picks the
    // payment path from AdConfig's flag.
    coinPackage = (CoinPackage) data;
    moneyText.setText(" " + coinPackage.getCharge());
    cancelButton.setOnClickListener(this::showPaymentPage);
    contactUs.setOnClickListener(this::contactSupport);
    ivHaveProblem.setOnClickListener(this::showProblemPage);
    ivCloseDialog.setOnClickListener(this::collapseSheet);
    ivDownArrow.setOnClickListener(this::closeDialog);
    gpayLayout.setOnClickListener(this::selectGpay);
    paytmLayout.setOnClickListener(this::selectPaytm);
    razorpayLayout.setOnClickListener(this::selectRazorpay);
    upiLayout.setOnClickListener(this::selectUpi);
    phonePeLayout.setOnClickListener(this::selectPhonePe);
    seeAllLayout.setOnClickListener(this::payWithAnyUpi);
    payButton.setOnClickListener(this::payWithSelected);
    AdConfig adConfig = new AdConfig(getHostActivity());
    // "false" means Play billing, anything else shows the UPI payment sheet
    if (adConfig.getPaytmFlag().equalsIgnoreCase("false")) {
      Log.e("xxx", "false");
      // On the billing path a tap is ignored while a flow is running. purchasing is reset if the
      // launch throws, so the next tap can retry. The helper is given request code 5 and
      // purchaseListener.
      if (!purchasing) {
        purchasing = true;
        try {
          coinPackage = (CoinPackage) data;
          billingHelper.launchPurchaseFlow(getHostActivity(), ((CoinPackage) data).getIdentifier(), 5, purchaseListener);
        } catch (Exception e) {
          ToastHelper.showError(this, "Please setup gmail account in your device setting", Toast.LENGTH_SHORT);
          purchasing = false;
        }
      }
    } else {
      Log.e("xxx", "true");
      // Expanding the sheet shows the pay page, with the package charge already placed in
      // moneyText.
      sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
  }

  /**
   * Bound to cancelButton; it switches the sheet from the problem page back to the pay page.
   */
  private void showPaymentPage(View view) {
    payPage.setVisibility(View.VISIBLE);
    problemPage.setVisibility(View.GONE);
  }

  /**
   * Each select method sets paymentType and highlights exactly one row with bgpay and its check
   * icon, resetting the other four rows to bgpayment.
   */
  private void selectPhonePe(View view) {
    paymentType = 5;
    gpayLayout.setBackgroundResource(R.drawable.bgpayment);
    paytmLayout.setBackgroundResource(R.drawable.bgpayment);
    razorpayLayout.setBackgroundResource(R.drawable.bgpayment);
    upiLayout.setBackgroundResource(R.drawable.bgpayment);
    phonePeLayout.setBackgroundResource(R.drawable.bgpay);
    checkGpay.setVisibility(View.GONE);
    checkPaytm.setVisibility(View.GONE);
    checkRazorpay.setVisibility(View.GONE);
    checkUpi.setVisibility(View.GONE);
    checkPhonePe.setVisibility(View.VISIBLE);
  }

  /**
   * Passes an empty package name, so launchUpi leaves the intent open to any app that handles the
   * upi URI.
   */
  private void payWithAnyUpi(View view) {
    paymentType = 6;
    sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    AppConfig.paymentMethod = "UPI";
    launchUpi("");
  }

  /**
   * Hides the sheet, stores a method label in AppConfig.paymentMethod for the later purchaseCoins
   * call, and targets the matching app package. For paymentType 0 or 6 no branch matches and
   * nothing happens.
   */
  private void payWithSelected(View view) {
    if (paymentType == 1) {
      sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
      AppConfig.paymentMethod = "Google UPI";
      launchUpi(AppConfig.googlePayPackage);
    } else if (paymentType == 2) {
      sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
      AppConfig.paymentMethod = "PAYTM UPI";
      launchUpi(AppConfig.paytmPackage);
    } else if (paymentType == 3) {
      sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
      AppConfig.paymentMethod = "AMAZON PAY UPI";
      launchUpi(AppConfig.amazonPayPackage);
    } else if (paymentType == 4) {
      sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
      AppConfig.paymentMethod = "BHIM UPI";
      launchUpi(AppConfig.bhimPackage);
    } else if (paymentType == 5) {
      sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
      AppConfig.paymentMethod = "PHONEPE UPI";
      launchUpi(AppConfig.phonePePackage);
    }
  }

  /**
   * Opens a chooser of mail apps with a prefilled subject and body, addressed to the email string
   * resource.
   */
  private void contactSupport(View view) {
    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
            "mailto", "" + getString(R.string.email), null));
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "I'm Having Problem!");
    emailIntent.putExtra(Intent.EXTRA_TEXT, "Describe your Problem Here.");
    startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
  }

  private void showProblemPage(View view) {
    payPage.setVisibility(View.GONE);
    problemPage.setVisibility(View.VISIBLE);
  }

  private void collapseSheet(View view) {
    sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
  }

  /**
   * Bound to the down arrow; it fires the close icon's listener, so both icons hide the sheet.
   */
  private void closeDialog(View view) {
    ivCloseDialog.performClick();
  }

  private void selectGpay(View view) {
    paymentType = 1;
    gpayLayout.setBackgroundResource(R.drawable.bgpay);
    paytmLayout.setBackgroundResource(R.drawable.bgpayment);
    razorpayLayout.setBackgroundResource(R.drawable.bgpayment);
    upiLayout.setBackgroundResource(R.drawable.bgpayment);
    phonePeLayout.setBackgroundResource(R.drawable.bgpayment);
    checkGpay.setVisibility(View.VISIBLE);
    checkPaytm.setVisibility(View.GONE);
    checkRazorpay.setVisibility(View.GONE);
    checkUpi.setVisibility(View.GONE);
    checkPhonePe.setVisibility(View.GONE);
  }

  private void selectPaytm(View view) {
    paymentType = 2;
    gpayLayout.setBackgroundResource(R.drawable.bgpayment);
    paytmLayout.setBackgroundResource(R.drawable.bgpay);
    razorpayLayout.setBackgroundResource(R.drawable.bgpayment);
    upiLayout.setBackgroundResource(R.drawable.bgpayment);
    phonePeLayout.setBackgroundResource(R.drawable.bgpayment);
    checkGpay.setVisibility(View.GONE);
    checkPaytm.setVisibility(View.VISIBLE);
    checkRazorpay.setVisibility(View.GONE);
    checkUpi.setVisibility(View.GONE);
    checkPhonePe.setVisibility(View.GONE);
  }

  private void selectRazorpay(View view) {
    paymentType = 3;
    gpayLayout.setBackgroundResource(R.drawable.bgpayment);
    paytmLayout.setBackgroundResource(R.drawable.bgpayment);
    razorpayLayout.setBackgroundResource(R.drawable.bgpay);
    upiLayout.setBackgroundResource(R.drawable.bgpayment);
    phonePeLayout.setBackgroundResource(R.drawable.bgpayment);
    checkGpay.setVisibility(View.GONE);
    checkPaytm.setVisibility(View.GONE);
    checkRazorpay.setVisibility(View.VISIBLE);
    checkUpi.setVisibility(View.GONE);
    checkPhonePe.setVisibility(View.GONE);
  }

  private void selectUpi(View view) {
    paymentType = 4;
    gpayLayout.setBackgroundResource(R.drawable.bgpayment);
    paytmLayout.setBackgroundResource(R.drawable.bgpayment);
    razorpayLayout.setBackgroundResource(R.drawable.bgpayment);
    upiLayout.setBackgroundResource(R.drawable.bgpay);
    phonePeLayout.setBackgroundResource(R.drawable.bgpayment);
    checkGpay.setVisibility(View.GONE);
    checkPaytm.setVisibility(View.GONE);
    checkRazorpay.setVisibility(View.GONE);
    checkUpi.setVisibility(View.VISIBLE);
    checkPhonePe.setVisibility(View.GONE);
  }

  /**
   * Sends the transaction record through addTransaction. Both outcomes only close the progress
   * dialog and change no state. When called from purchaseCoins, itemId receives the coin count.
   */
  private void recordPayment(int itemId, String event, String to, String message, int cash, String currCode,
                             String reference, String transactId) {
    final Call<JsonObject> call = ApiClient.getService(onlinechat_CoinActivity.this).addTransaction(
            itemId, event, to, message,
            cash, currCode, reference, transactId);
    showDialog();
    call.enqueue(new Callback<JsonObject>() {
      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        dismissDialog();
      }

      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        dismissDialog();
      }
    });
  }

  @Override
  public void onPurchasesUpdated() {
    try {
      billingHelper.queryInventoryAsync(inventoryListener);
    } catch (BillingHelper.AsyncInProgressException e) {
      LogUtil.log("Error querying inventory. Another async operation in progress.");
    }
  }

  @Override
  public <T> void onItemSwipe(T data, int position) {
  }

  @Override
  public <T> void onItemLongClick(T data, int position) {
  }

  /**
   * Returns early if the helper is disposed or no package has been tapped. If the tapped package
   * is owned, it is consumed and purchasing stays set until consumeListener clears it; otherwise
   * purchasing is cleared here.
   */
  BillingHelper.InventoryListener inventoryListener = new BillingHelper.InventoryListener() {
    @Override
    public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
      LogUtil.log("Query inventory finished.");
      if (billingHelper == null || coinPackage == null) return;
      if (result.isFailure()) {
        LogUtil.log("Failed to query inventory: " + result);
        return;
      }
      LogUtil.log("Query inventory was successful.");
      if (inventory.getPurchase(coinPackage.getIdentifier()) != null) {
        LogUtil.log("We have gas. Consuming it.");
        try {
          billingHelper.consumeAsync(inventory.getPurchase(coinPackage.getIdentifier()),
                  consumeListener);
        } catch (BillingHelper.AsyncInProgressException e) {
          LogUtil.log("Error consuming gas. Another async operation in progress.");
        }
        return;
      }
      purchasing = false;
      LogUtil.log("Initial inventory query finished; enabling main UI.");
    }
  };

  /**
   * Clears purchasing whether consumption succeeded or failed, so the next tap can start a flow.
   * No coins are credited here; crediting follows verifyPurchase.
   */
  BillingHelper.ConsumeListener consumeListener = new BillingHelper.ConsumeListener() {
    @Override
    public void onConsumeFinished(Purchase purchase, BillingResult result) {
      LogUtil.log("Consumption finished. Purchase: " + purchase + ", result: " + result);
      if (billingHelper == null) return;
      if (result.isSuccess()) LogUtil.log("Consumption successful. Provisioning.");
      else LogUtil.log("Error while consuming: " + result);
      purchasing = false;
      LogUtil.log("End consumption flow.");
    }
  };

  /*
   * Billing methods
   */

  BillingHelper.PurchaseListener purchaseListener = new BillingHelper.PurchaseListener() {
    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
      LogUtil.log("Purchase finished: " + result + ", purchase: " + purchase);
      if (billingHelper == null) return;
      // Response -1005 and a null purchase both just clear purchasing. Response 7 leaves it set
      // until the inventory query that follows either consumes the item or finds nothing.
      if (result.getResponse() == -1005) {
        purchasing = false;
      } else if (result.getResponse() == 7) {
        // Item already owned: query the inventory again so it gets consumed
        onPurchasesUpdated();
      } else if (purchase == null) {
        purchasing = false;
      } else if (result.isSuccess()) {
        LogUtil.log("Purchase successful.");
        // Only a purchase whose SKU matches the tapped package is consumed and verified. If
        // consumption cannot start because another async call is running, the exception is
        // swallowed and verification still proceeds.
        if (coinPackage != null && purchase.getSku().equals(coinPackage.getIdentifier())) {
          LogUtil.log("Purchase is gas. Starting gas consumption.");
          try {
            billingHelper.consumeAsync(purchase, consumeListener);
          } catch (BillingHelper.AsyncInProgressException ignored) {
          }
          verifyPurchase(purchase);
        }
      }
    }
  };

  /**
   * Sends the SKU, the purchase token and the app package name as a PurchaseVerify event. Coins
   * are credited only if the HTTP response is successful.
   */
  private void verifyPurchase(Purchase purchase) {
    final JsonObject json = new JsonObject();
    json.addProperty("eventName", "PurchaseVerify");
    json.addProperty("packageName", "com.fenrora.onlinevideocall.justalk");
    json.addProperty("productId", purchase.getSku());
    json.addProperty("purchaseToken", purchase.getToken());

    Call<JsonObject> call = ApiClient.getService(onlinechat_CoinActivity.this).sendEvent(json);
    showDialog();
    call.enqueue(new Callback<JsonObject>() {
      @Override
      public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
        dismissDialog();
        ToastHelper.showError(onlinechat_CoinActivity.this, getString(R.string.payment_failed), Toast.LENGTH_SHORT);
      }

      @Override
      public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
        dismissDialog();
        if (response.isSuccessful()) {
          // Credits base coins plus the discount extra; for example, 100 coins with 20 extra
          // credits 120. The package charge is sent as INR and the purchase order id as the
          // transaction id.
          purchaseCoins(coinPackage.getCoin() + coinPackage.getDiscountCoinExtra(), "CR", chatUser.getUserId(), "coin purchased", coinPackage.getCharge(), "INR",
                  "Google Pay", purchase.getOrderId());
        }
      }
    });
  }

  /**
   * Makes two server calls: recordPayment logs the transaction, and a PurchaseCoin event sends the
   * method, user id, coins and package charge. The amount is read from coinPackage, so it must
   * still be set.
   */
  private void purchaseCoins(final int coins, String event, final String toUserId, String message,
                             int cash, String currCode, final String reference, String transactId) {
    recordPayment(coins, event, toUserId, message, cash, currCode, reference, transactId);
    final JsonObject json = new JsonObject();
    json.addProperty("eventName", "PurchaseCoin");
    json.addProperty("method", reference);
    json.addProperty("id", chatUser.getUserId());
    json.addProperty("coin", coins);
    json.addProperty("amount", coinPackage.getCharge());
    final Call<JsonObject> call = ApiClient.getService(onlinechat_CoinActivity.this).sendEvent(json);
    showDialog();
    call.enqueue(new Callback<JsonObject>() {
      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        dismissDialog();
        ToastHelper.showError(onlinechat_CoinActivity.this, getString(R.string.payment_failed), Toast.LENGTH_SHORT);
      }

      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        dismissDialog();
        if (response.isSuccessful()) {
          // The response's data object is parsed as a ChatUser. Only its coin value is copied into
          // the cached user, which is then saved with App.setUser and shown, so the balance comes
          // from the server rather than from a local sum.
          final String data = response.body().getAsJsonObject("data").toString();
          final ChatUser itemInfo = JsonUtils.fromJson(data, ChatUser.class);
          chatUser.setCoin(itemInfo.getCoin());
          App.setUser(chatUser);
          updateCoinBalance();
          ToastHelper.showSuccess(onlinechat_CoinActivity.this, String.format(getString(R.string.payment_success), coins), Toast.LENGTH_SHORT);
        }
      }
    });
  }

  /**
   * Called from onCreate. A failed request only closes the dialog and leaves the grid empty; a
   * successful one builds a CoinPurchaseAdapter from the response data.
   */
  private void loadCoinPackages(JsonObject json) {
    Call<JsonObject> call = ApiClient.getService(onlinechat_CoinActivity.this).sendEvent(json);
    showDialog();
    call.enqueue(new Callback<JsonObject>() {
      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        dismissDialog();
      }

      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        dismissDialog();
        if (binding == null) return;
        if (response.isSuccessful()) {
          CoinPackageListResponse item = JsonUtils.fromJson(response.body().toString(), CoinPackageListResponse.class);
          CoinPurchaseAdapter adapter = new CoinPurchaseAdapter(onlinechat_CoinActivity.this, item.getData());
          binding.recyclerView.setAdapter(adapter);
        }
      }
    });
  }

  void launchUpi(String upiApp) {
    // nextInt(900001) returns 0 to 900000, so the reference runs from 100000 to 1000000; for
    // example, a draw of 0 gives 100000.
    int transactionId = (new Random()).nextInt(900001) + 100000;
    // UPI deep link: pa is the payee address from AdConfig, pn the app name, tr the random
    // reference, am the package charge and cu the currency INR.
    Uri uri = new Uri.Builder().scheme("upi").authority("pay")
            .appendQueryParameter("pa", (new AdConfig(onlinechat_CoinActivity.this)).getUpiId())
            .appendQueryParameter("pn", getString(R.string.app_name))
            .appendQueryParameter("mc","")
            .appendQueryParameter("tr", String.valueOf(transactionId))
            .appendQueryParameter("tn", "Premium")
            .appendQueryParameter("am", String.valueOf(coinPackage.getCharge()))
            .appendQueryParameter("cu", "INR")
            .build();
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(uri);
    // With an empty string no package is set, so the system resolves any app that handles the URI.
    // If the named app is missing, a toast is shown and the same URI is retried without a package;
    // if nothing handles it either, the exception is only printed.
    if (!upiApp.equals("")) intent.setPackage(upiApp);
    try {
      startActivityForResult(intent, AppConfig.upiRequestCode);
    } catch (ActivityNotFoundException appNotInstalled) {
      Toast.makeText(this, "App not installed", Toast.LENGTH_LONG).show();
      try {
        startActivityForResult(new Intent(Intent.ACTION_VIEW).setData(uri), AppConfig.upiRequestCode);
      } catch (ActivityNotFoundException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == AppConfig.upiRequestCode) {
      if (Activity.RESULT_OK == resultCode || (resultCode == 11)) {
        if (data != null) {
          String trxt = data.getStringExtra("response");
          ArrayList<String> dataList = new ArrayList<>();
          dataList.add(trxt);

          Log.e("xxxx", "response : " + dataList.get(0));

          try {
            // The contains checks match anywhere in the returned text, so for example
            // "Status=SUCCESS&txnId=1" counts as paid.
            if (dataList.get(0).contains("Success") || dataList.get(0).contains("SUCCESS") || dataList.get(0).contains("TXN_SUCCESS")) {
              Log.e("UPI", "onActivityResult: " + "success");
              Log.e("xxxx", "payment successful !!!!!!");

              ToastHelper.showSuccess(this, "Payment Successful!", 0);
              finish();
              // Credits only the base coins, without the discount extra. The method label stored
              // by payWithSelected or payWithAnyUpi is passed as the reference, with 0000 as the
              // transaction id.
              purchaseCoins(coinPackage.getCoin(), "CR", chatUser.getUserId(), "coin purchased", coinPackage.getCharge(), "INR",
                      AppConfig.paymentMethod, "0000");
            } else {
              ToastHelper.showError(this, getString(R.string.payment_failed), Toast.LENGTH_SHORT);
            }
          } catch (Exception e) {
            ToastHelper.showError(this, getString(R.string.payment_failed), Toast.LENGTH_SHORT);
            e.printStackTrace();
          }
        } else {
          Log.e("UPI", "onActivityResult: " + "Return data is null");
          ToastHelper.showError(this, getString(R.string.payment_failed), Toast.LENGTH_SHORT);
        }
      } else {
        Log.e("UPI", "onActivityResult: " + "Return data is null");
        ToastHelper.showError(this, getString(R.string.payment_failed), Toast.LENGTH_SHORT);
      }
    }
  }


}
