/*
 * Tests the subscription purchase screen under Robolectric, using the billing client class's
 * static fields for given products, the launched flow and acknowledgements, plus a local licence
 * server. Each test first clears the billing singletons and that static state, so the activity
 * built afterwards reads only the products given in that test. The first test opens the screen
 * with no products and checks placeholders, plan switching and the error toast. It then gives a
 * product and fires the swipe-to-refresh listener. The second test gives the product before
 * opening, buys the monthly offer and follows the purchase to acknowledgement and to the licence
 * server.
 */
package callfilter.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.appcompat.app.o0_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callfilter.core.BillingManager;
import app.callfilter.core.SubscriptionManager;
import bindings.HomeLayoutBinding;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.l_2;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.n_2;
import helpers.AppIdHelper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standins.LicenceServer;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionInfoActivityTest {
  private LicenceServer licence;

  @Before
  public void resetStore() throws Exception {
    // Nulling both singletons makes the next activity build new managers, so one test's billing
    // connection and products cannot carry into another.
    BillingManager.instance = null;
    SubscriptionManager.instance = null;
    BillingClientImpl.givenProducts.clear();
    // Cleared so that the offer-token assertion can only read a flow launched in this test.
    BillingClientImpl.lastFlow = null;
    licence = new LicenceServer();
  }

  @After
  public void stopServer() {
    BillingClientImpl.givenProducts.clear();
    licence.stop();
  }

  /**
   * Offer token offer-4w is paired with $1.99 and offer-1y with $19.99; the tests expect those
   * prices in priceMonth and annualPrice.
   */
  private static void giveMonthlyProduct() {
    BillingClientImpl.givenProducts.add(new n_2("callfilter_monthly", "subs", Arrays.asList(
        new m_2("offer-4w", new o0_2(Collections.singletonList(new l_2("$1.99")))),
        new m_2("offer-1y", new o0_2(Collections.singletonList(new l_2("$19.99")))))));
  }

  private static void swipe(SwipeRefreshLayout layout) throws Exception {
    // The listener field is private, so reflection reads it and onRefresh is called directly,
    // running the screen's reload without a touch gesture.
    Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
  }

  @Test
  public void unavailableBillingShowsPlaceholdersUntilSwipeAfterProductsArrive() throws Exception {
    SubscriptionInfoActivity activity = Robolectric.buildActivity(SubscriptionInfoActivity.class).setup().get();
    HomeLayoutBinding b = activity.contentSmiBinding;
    // With no products both prices show "--" and textView35 shows the swipe-to-reload hint.
    assertEquals("--", b.annualPrice.getText().toString());
    assertEquals("--", b.priceMonth.getText().toString());
    assertEquals(View.VISIBLE, b.textView35.getVisibility());
    assertEquals(activity.getString(R.string.error_swipe_down_to_reload), b.textView35.getText().toString());

    // The two radio buttons exclude each other, and each click also sets selectedPlan, to p4w or
    // p1y.
    b.radioMon.performClick();
    assertFalse(b.radioAnnual.isChecked());
    assertEquals("p4w", activity.selectedPlan);
    b.radioAnnual.performClick();
    assertFalse(b.radioMon.isChecked());
    assertEquals("p1y", activity.selectedPlan);

    // Buying with no product loaded shows the coded error toast, here with -1 appended.
    b.button50.performClick();
    assertEquals(activity.getString(R.string.helpus_toast_error_with_code) + "-1", ShadowToast.getTextOfLatestToast());

    giveMonthlyProduct();
    // Products given after the screen opened appear only once the refresh runs, which also hides
    // the hint and stops the refreshing indicator.
    swipe(b.rootView);
    assertEquals("$19.99", b.annualPrice.getText().toString());
    assertEquals(View.GONE, b.textView35.getVisibility());
    assertFalse(b.rootView.isRefreshing());
  }

  @Test
  public void givenProductIsBoughtAndThePurchaseSentToTheLicenceServer() throws Exception {
    giveMonthlyProduct();
    SubscriptionInfoActivity activity = Robolectric.buildActivity(SubscriptionInfoActivity.class).setup().get();
    HomeLayoutBinding b = activity.contentSmiBinding;
    assertEquals("$19.99", b.annualPrice.getText().toString());
    assertEquals("$1.99", b.priceMonth.getText().toString());

    b.radioMon.performClick();
    // Buying the monthly plan launches a flow carrying that offer's token rather than the annual
    // one.
    b.button51.performClick();
    assertEquals("offer-4w", BillingClientImpl.lastFlow.productDetailsParams.get(0).offerToken);

    BillingClientImpl client = AppIdHelper.getSubscriptionManager(activity).billingClient;
    // Response code 0 with one purchase; the acknowledgement is asserted right after the call,
    // with no waiting.
    client.reportPurchase(0, Collections.singletonList(new Purchase("{\"orderId\":\"GPA.7\",\"purchaseToken\":\"tok7\"}")));
    assertEquals(Collections.singletonList("tok7"), client.acknowledged);
    // The licence request is sent in the background, so this polls up to 100 times 50 ms, five
    // seconds, before reading the first request.
    for (int i = 0; i < 100 && licence.received.isEmpty(); i++) {
      Thread.sleep(50);
    }
    Map<String, String> sent = licence.received.get(0);
    assertEquals("purchase", sent.get("action"));
    assertEquals("tok7", sent.get("token"));
    assertEquals("GPA.7", sent.get("order"));
    // The pause lets the licence reply be handled before checking that the purchase did not leave
    // isSubscribed set.
    Thread.sleep(200);
    assertFalse(activity.getSharedPreferences("Settings", 0).getBoolean("isSubscribed", false));
  }
}
