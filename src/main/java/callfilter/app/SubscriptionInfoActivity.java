/*
 * Shows a subscription offer screen with annual and monthly price fields, two buttons and two
 * check boxes, and starts a Google Play purchase for the chosen plan. onCreate inflates the
 * layout, aborts with a named exception if any required child view is missing, caches the content
 * binding, connects the shared billing manager when its state is zero, fills the prices through
 * updatePriceViews and then attaches the listeners. updatePriceViews and launchPurchaseFlow both
 * read the billing manager's two offer tokens. The first writes them into the price views; the
 * second picks an offer for selectedPlan from the product details and launches the billing flow.
 * onResume starts the subscription manager when its state is zero and opens
 * SubscriptionManagerActivity when the Settings preferences hold isSubscribed as true.
 * contentSmiBinding must be set in onCreate before any price or listener code runs, because every
 * read of it throws while it is still null.
 */
package callfilter.app;

import helpers.AppIdHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.e_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callfilter.core.BillingManager;
import app.callfilter.core.BillingProvider;
import app.callfilter.core.SubscriptionManager;

import androidx.appcompat.app.ActionBar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.m_2;
import com.google.android.gms.internal.measurement.i3_2;

import views.ViewFinder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.listeners.MultiCallback;
import app.listeners.SubscriptionClickListener;
import app.listeners.SubscriptionPlanListener;

import bindings.HomeLayoutBinding;

/**
 * Keeps the price texts and the chosen plan in mutable fields that the UI callbacks and the
 * billing methods share. Every method that touches a view expects onCreate to have completed,
 * because contentSmiBinding is only assigned there.
 */
public final class SubscriptionInfoActivity extends AppCompatActivity {
    /**
     * Assigned once in onCreate from the inflated root and the content binding. onCreate reads the
     * content binding back from it and throws with the name "a" if it is still null at that point.
     */
    public i3_2 activityBinding;
    /**
     * Cached content binding. Each method that uses a view checks it for null first and throws an
     * uninitialized-property error named "b" otherwise.
     */
    public HomeLayoutBinding contentSmiBinding;
    /**
     * These hold the texts last written by updatePriceViews. The text of secondaryOfferToken goes
     * to annualPrice and the text of offerToken goes to priceMonth. When no secondary token is
     * set, both fields hold "--".
     */
    public String formattedPrice = "";
    public String rawPrice = "";
    /**
     * Obtained from BillingProvider during construction, before onCreate runs. Only
     * updatePriceViews reads this field; onCreate and launchPurchaseFlow ask BillingProvider again
     * on each call.
     */
    public final BillingManager billingHelper = BillingProvider.getBillingManager(this);
    /**
     * Plan code compared in launchPurchaseFlow. The default p1y is not p4w, so it selects the
     * entry at index 1 of the list taken from the product details.
     */
    public String selectedPlan = "p1y";

    /**
     * Builds the screen in a fixed order: inflate, verify views, set content, cache the binding,
     * configure the action bar, connect billing, show prices, then attach listeners. This order
     * ensures updatePriceViews and the listeners find contentSmiBinding already set.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated without a parent and without attaching, so the root is handed to setContentView
        // further down instead.
        View inflate = getLayoutInflater().inflate(R.layout.activity_subscription_info, null, false);
        int contentId = R.id.content_smi;
        // If the content container is absent, every nested check is skipped and the final throw
        // names content_smi through contentId.
        View content = ViewFinder.findChildViewById(inflate, R.id.content_smi);
        if (content != null) {
            // missingId is updated before each lookup, so when a lookup returns null the nested
            // ifs fall through to the throw that names that exact view. For example, if
            // annual_price is absent, missingId holds annual_price when the throw runs.
            int missingId = R.id.annual_old_price;
            TextView textView = (TextView) ViewFinder.findChildViewById(content, R.id.annual_old_price);
            if (textView != null) {
                missingId = R.id.annual_price;
                TextView textView2 = (TextView) ViewFinder.findChildViewById(content, R.id.annual_price);
                if (textView2 != null) {
                    missingId = R.id.annual_text;
                    TextView textView3 = (TextView) ViewFinder.findChildViewById(content, R.id.annual_text);
                    if (textView3 != null) {
                        missingId = R.id.button50;
                        Button button = (Button) ViewFinder.findChildViewById(content, R.id.button50);
                        if (button != null) {
                            missingId = R.id.button51;
                            Button button2 = (Button) ViewFinder.findChildViewById(content, R.id.button51);
                            if (button2 != null) {
                                missingId = R.id.mo_text;
                                TextView textView4 = (TextView) ViewFinder.findChildViewById(content, R.id.mo_text);
                                if (textView4 != null) {
                                    missingId = R.id.price_month;
                                    TextView textView5 = (TextView) ViewFinder.findChildViewById(content, R.id.price_month);
                                    if (textView5 != null) {
                                        missingId = R.id.radio_annual;
                                        CheckBox checkBox = (CheckBox) ViewFinder.findChildViewById(content, R.id.radio_annual);
                                        if (checkBox != null) {
                                            missingId = R.id.radio_mon;
                                            CheckBox checkBox2 = (CheckBox) ViewFinder.findChildViewById(content, R.id.radio_mon);
                                            if (checkBox2 != null) {
                                                // The content container itself serves as the
                                                // swipe-refresh root, so content_smi must be a
                                                // SwipeRefreshLayout or this cast throws.
                                                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) content;
                                                missingId = R.id.textView35;
                                                TextView textView6 = (TextView) ViewFinder.findChildViewById(content, R.id.textView35);
                                                if (textView6 != null) {
                                                    missingId = R.id.textView37;
                                                    TextView textView7 = (TextView) ViewFinder.findChildViewById(content, R.id.textView37);
                                                    if (textView7 != null) {
                                                        missingId = R.id.textView38;
                                                        TextView textView8 = (TextView) ViewFinder.findChildViewById(content, R.id.textView38);
                                                        if (textView8 != null) {
                                                            missingId = R.id.textView39;
                                                            TextView textView9 = (TextView) ViewFinder.findChildViewById(content, R.id.textView39);
                                                            if (textView9 != null) {
                                                                missingId = R.id.textView40;
                                                                TextView textView10 = (TextView) ViewFinder.findChildViewById(content, R.id.textView40);
                                                                if (textView10 != null) {
                                                                    missingId = R.id.textView41;
                                                                    TextView textView11 = (TextView) ViewFinder.findChildViewById(content, R.id.textView41);
                                                                    if (textView11 != null) {
                                                                        missingId = R.id.textView42;
                                                                        TextView textView12 = (TextView) ViewFinder.findChildViewById(content, R.id.textView42);
                                                                        if (textView12 != null) {
                                                                            missingId = R.id.textView52;
                                                                            TextView textView13 = (TextView) ViewFinder.findChildViewById(content, R.id.textView52);
                                                                            if (textView13 != null) {
                                                                                missingId = R.id.textView53;
                                                                                TextView textView14 = (TextView) ViewFinder.findChildViewById(content, R.id.textView53);
                                                                                if (textView14 != null) {
                                                                                    // The binding receives eight of the views found
                                                                                    // above. The remaining lookups still act as presence
                                                                                    // checks, since a missing one aborts onCreate with
                                                                                    // its name.
                                                                                    HomeLayoutBinding homeLayoutBinding = new HomeLayoutBinding(textView2, button, button2, textView5, checkBox, checkBox2, swipeRefreshLayout, textView6);
                                                                                    // The layout's root must be a CoordinatorLayout for
                                                                                    // this cast and for setContentView below.
                                                                                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) inflate;
                                                                                    this.activityBinding = new i3_2((Object) coordinatorLayout, 9, (Object) homeLayoutBinding);
                                                                                    setContentView(coordinatorLayout);
                                                                                    i3_2 binding = this.activityBinding;
                                                                                    if (binding != null) {
                                                                                        HomeLayoutBinding homeLayoutBinding2 = (HomeLayoutBinding) binding.o;
                                                                                        Intrinsics.checkNotNullExpressionValue(homeLayoutBinding2, "a.contentSmi");
                                                                                        this.contentSmiBinding = homeLayoutBinding2;
                                                                                        // Both action bar calls are skipped when
                                                                                        // getSupportActionBar returns null, meaning the
                                                                                        // theme supplies no support action bar.
                                                                                        ActionBar actionBar = getSupportActionBar();
                                                                                        if (actionBar != null) {
                                                                                            actionBar.setDisplayHomeAsUpEnabled(true);
                                                                                        }
                                                                                        ActionBar actionBar2 = getSupportActionBar();
                                                                                        if (actionBar2 != null) {
                                                                                            actionBar2.setDisplayShowHomeEnabled(true);
                                                                                        }
                                                                                        // This reload hint is written into textView35 after
                                                                                        // updatePriceViews has already hidden or shown that
                                                                                        // view. Setting the text therefore leaves its
                                                                                        // visibility as updatePriceViews chose.
                                                                                        String string = getString(R.string.error_swipe_down_to_reload);
                                                                                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_swipe_down_to_reload)");
                                                                                        BillingManager billingManager = BillingProvider.getBillingManager(this);
                                                                                        // A queryState of 0 triggers a connect with the
                                                                                        // application context. Any other value leaves the
                                                                                        // manager untouched, so this screen does not call
                                                                                        // connect again while the state is non-zero.
                                                                                        if (billingManager.queryState == 0) {
                                                                                            Context applicationContext = getApplicationContext();
                                                                                            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                                                                                            billingManager.connect(applicationContext);
                                                                                        }
                                                                                        // Runs with whatever offer tokens the manager holds
                                                                                        // at this moment. When the secondary token is null
                                                                                        // or empty, the placeholders and the reload hint
                                                                                        // appear.
                                                                                        updatePriceViews();
                                                                                        HomeLayoutBinding homeLayoutBinding3 = this.contentSmiBinding;
                                                                                        if (homeLayoutBinding3 != null) {
                                                                                            SwipeRefreshLayout swipeRefreshLayout2 = homeLayoutBinding3.rootView;
                                                                                            // The refresh callback is built with the same
                                                                                            // billing manager checked above and with this
                                                                                            // activity.
                                                                                            swipeRefreshLayout2.setOnRefreshListener(new MultiCallback(billingManager, 1, this));
                                                                                            HomeLayoutBinding homeLayoutBinding4 = this.contentSmiBinding;
                                                                                            if (homeLayoutBinding4 != null) {
                                                                                                homeLayoutBinding4.textView35.setText(string);
                                                                                                HomeLayoutBinding homeLayoutBinding5 = this.contentSmiBinding;
                                                                                                if (homeLayoutBinding5 != null) {
                                                                                                    // Both buttons share one listener class, told apart
                                                                                                    // by the index 0 or 1 passed along with the
                                                                                                    // activity.
                                                                                                    homeLayoutBinding5.button50.setOnClickListener(new SubscriptionClickListener(this, 0));
                                                                                                    HomeLayoutBinding homeLayoutBinding6 = this.contentSmiBinding;
                                                                                                    if (homeLayoutBinding6 != null) {
                                                                                                        homeLayoutBinding6.button51.setOnClickListener(new SubscriptionClickListener(this, 1));
                                                                                                        HomeLayoutBinding homeLayoutBinding7 = this.contentSmiBinding;
                                                                                                        if (homeLayoutBinding7 != null) {
                                                                                                            // The two check boxes likewise share
                                                                                                            // SubscriptionPlanListener, with indices 0 and 1.
                                                                                                            // selectedPlan is the field that launchPurchaseFlow
                                                                                                            // reads for the plan.
                                                                                                            homeLayoutBinding7.radioAnnual.setOnCheckedChangeListener(new SubscriptionPlanListener(this, 0));
                                                                                                            HomeLayoutBinding homeLayoutBinding8 = this.contentSmiBinding;
                                                                                                            if (homeLayoutBinding8 != null) {
                                                                                                                homeLayoutBinding8.radioMon.setOnCheckedChangeListener(new SubscriptionPlanListener(this, 1));
                                                                                                                return;
                                                                                                            }
                                                                                                            // contentSmiBinding was assigned a value checked for
                                                                                                            // null above, so these throws run only if it were
                                                                                                            // cleared in between.
                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                            throw null;
                                                                                                        }
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                    throw null;
                                                                                                }
                                                                                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                throw null;
                                                                                            }
                                                                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                            throw null;
                                                                                        }
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                        throw null;
                                                                                    }
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("a");
                                                                                    throw null;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when content exists but a child lookup failed. getResourceName turns
            // missingId into the full resource name used in the message.
            throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(missingId)));
        }
        // Reached only when content_smi itself is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(contentId)));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // The activity finishes only for the item whose id equals this constant. The superclass
        // still receives every item, and its result is returned either way.
        if (menuItem.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        SubscriptionManager subscriptionManager = AppIdHelper.getSubscriptionManager(this);
        // Same check as for billing: a connectionState of 0 starts the subscription manager with
        // the application context, and other values skip it.
        if (subscriptionManager.connectionState == 0) {
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            subscriptionManager.start(applicationContext);
        }
        // Read on every resume, so whenever isSubscribed is true, SubscriptionManagerActivity is
        // started on top. This activity is not finished and stays beneath it.
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", 0);
        if (sharedPreferences != null && sharedPreferences.getBoolean("isSubscribed", false)) {
            startActivity(new Intent((Context) this, SubscriptionManagerActivity.class));
        }
    }

    /**
     * Requires both offer tokens of the billing manager to be non-null; otherwise it only shows
     * the not-connected toast. With both set, it picks an offer for selectedPlan, builds the flow
     * parameters and launches Play billing, reporting any non-zero result in a toast.
     */
    public final void launchPurchaseFlow() {
        BillingManager billingManager = BillingProvider.getBillingManager(this);
        // The token checks below read the fields right after this call, so they see only what the
        // manager holds when connect returns.
        if (billingManager.queryState == 0) {
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            billingManager.connect(applicationContext);
        }
        // Both operands of the non-short-circuit & are evaluated. The flow continues only when
        // offerToken and secondaryOfferToken are both non-null.
        boolean z = billingManager.offerToken != null;
        if (billingManager.secondaryOfferToken != null & z) {
            String plan = this.selectedPlan;
            Intrinsics.checkNotNullParameter(plan, "plan");
            ArrayList arrayList = new ArrayList();
            ProductDetails details = billingManager.productDetails;
            BillingClient client = null;
            // Starts at -1, so any path that never launches the flow ends in the error toast with
            // -1 appended. Null product details or a null offer entry both take such a path.
            int responseCode = -1;
            if (details != null) {
                String offerToken = null;
                // The four-week plan uses the first subscription offer, every other plan the second.
                if (Intrinsics.areEqual(plan, "p4w")) {
                    ProductDetails details2 = billingManager.productDetails;
                    if (details2 != null) {
                        List list = details2.h;
                        if (list != null) {
                            // Index 0 is read without a size check, so the list must hold at least
                            // one entry when the plan is p4w.
                            m_2 offerDetails = (m_2) list.get(0);
                            if (offerDetails != null) {
                                offerToken = offerDetails.a;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("productDetails");
                        throw null;
                    }
                } else {
                    ProductDetails details3 = billingManager.productDetails;
                    if (details3 != null) {
                        List list2 = details3.h;
                        if (list2 != null) {
                            // Index 1 needs at least two entries in the list. A null entry leaves
                            // offerToken null, and the flow is then not launched.
                            m_2 offerDetails2 = (m_2) list2.get(1);
                            if (offerDetails2 != null) {
                                offerToken = offerDetails2.a;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("productDetails");
                        throw null;
                    }
                }
                // With no offer token chosen, nothing is launched and responseCode stays -1.
                if (offerToken != null) {
                    // Parameter builder for the single product. The product details are stored in
                    // it before any token.
                    i3_2 paramsBuilder = new i3_2((e_2) null);
                    ProductDetails details4 = billingManager.productDetails;
                    if (details4 != null) {
                        paramsBuilder.n = details4;
                        // A value taken from details4.a() is stored first when present. The chosen
                        // offer token, assigned after the empty check, later overwrites that same
                        // field.
                        if (details4.a() != null) {
                            details4.a().getClass();
                            String oneTimeToken = details4.a().a;
                            if (oneTimeToken != null) {
                                paramsBuilder.o = oneTimeToken;
                            }
                        }
                        // An empty offer token is rejected with IllegalArgumentException, which
                        // this method does not catch.
                        if (TextUtils.isEmpty(offerToken)) {
                            throw new IllegalArgumentException("offerToken can not be empty");
                        } else if (((ProductDetails) paramsBuilder.n) != null) {
                            paramsBuilder.o = offerToken;
                            if (((ProductDetails) paramsBuilder.n) != null) {
                                // Exactly one product entry is added to the list, so the flow
                                // parameters describe a single product.
                                arrayList.add(new com.android.billingclient.api.f_2(paramsBuilder));
                                com.android.billingclient.api.e_2 flowParamsBuilder = new com.android.billingclient.api.e_2();
                                com.android.billingclient.api.g_2 updateParams = new com.android.billingclient.api.g_2();
                                updateParams.b = true;
                                flowParamsBuilder.r = updateParams;
                                flowParamsBuilder.p = new ArrayList(arrayList);
                                BillingFlowParams flowParams = flowParamsBuilder.b();
                                // The manager's client must already be set; otherwise an
                                // uninitialized-property error naming billingClient is thrown.
                                BillingClient connectedClient = billingManager.billingClient;
                                if (connectedClient != null) {
                                    client = connectedClient;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                                    throw null;
                                }
                                // Starts the Play purchase screen from this activity. The value
                                // read from the result is logged under the Callfilter tag and kept
                                // for the check below.
                                BillingResult result = client.launchBillingFlow(this, flowParams);
                                Intrinsics.checkNotNullExpressionValue(result, "billingClient.launchBill\u2026ivity, billingFlowParams)");
                                responseCode = result.b;
                                Log.d("Callfilter", "startFlow: " + responseCode);
                            } else {
                                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                            }
                        } else {
                            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("productDetails");
                        throw null;
                    }
                }
            }
            // Any non-zero value is appended to the error text, including -1 from the skipped
            // paths. For example, a value of -1 shows the error string followed by -1.
            if (responseCode != 0) {
                Toast.makeText(getApplicationContext(), getString(R.string.helpus_toast_error_with_code) + responseCode, 0).show();
                return;
            }
            return;
        }
        // Reached when either token is null. The user sees the not-connected message, and the log
        // records the same condition.
        Toast.makeText(getApplicationContext(), getString(R.string.helpus_toast_gp_not_connected), 0).show();
        Log.d("Callfilter", "Google Play Store is not connected!");
    }

    /**
     * Chooses between real prices and placeholders based on secondaryOfferToken alone. When it is
     * non-null and non-empty, its text goes to annualPrice, the text of offerToken goes to
     * priceMonth, and the reload hint is hidden. Otherwise both fields show "--" and the hint is
     * shown.
     */
    public final void updatePriceViews() {
        BillingManager billingManager = billingHelper;
        // areEqual accepts null and & evaluates both sides, so a null token simply fails the
        // second test. A null value and an empty value both take the placeholder branch.
        if (!Intrinsics.areEqual(billingManager.secondaryOfferToken, "") & (billingManager.secondaryOfferToken != null)) {
            this.formattedPrice = String.valueOf(billingManager.secondaryOfferToken);
            // offerToken is not tested here, so whatever String.valueOf produces from it becomes
            // the monthly price text.
            this.rawPrice = String.valueOf(billingManager.offerToken);
            HomeLayoutBinding homeLayoutBinding = this.contentSmiBinding;
            if (homeLayoutBinding != null) {
                homeLayoutBinding.annualPrice.setText(this.formattedPrice);
                HomeLayoutBinding homeLayoutBinding2 = this.contentSmiBinding;
                if (homeLayoutBinding2 != null) {
                    homeLayoutBinding2.priceMonth.setText(this.rawPrice);
                    HomeLayoutBinding homeLayoutBinding3 = this.contentSmiBinding;
                    if (homeLayoutBinding3 != null) {
                        TextView textView = homeLayoutBinding3.textView35;
                        Intrinsics.checkNotNullExpressionValue(textView, "b.textView35");
                        // Setting the visibility to GONE removes the reload hint from the layout
                        // once a price is available.
                        textView.setVisibility(8);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // No prices yet: show placeholders and the reload hint.
        this.formattedPrice = "--";
        this.rawPrice = "--";
        // contentSmiBinding must already be cached, so this method works only after onCreate has
        // assigned it. Earlier calls throw with the name "b".
        HomeLayoutBinding homeLayoutBinding4 = this.contentSmiBinding;
        if (homeLayoutBinding4 != null) {
            homeLayoutBinding4.annualPrice.setText("--");
            HomeLayoutBinding homeLayoutBinding5 = this.contentSmiBinding;
            if (homeLayoutBinding5 != null) {
                homeLayoutBinding5.priceMonth.setText(this.formattedPrice);
                HomeLayoutBinding homeLayoutBinding6 = this.contentSmiBinding;
                if (homeLayoutBinding6 != null) {
                    TextView textView2 = homeLayoutBinding6.textView35;
                    Intrinsics.checkNotNullExpressionValue(textView2, "b.textView35");
                    // Setting the visibility to VISIBLE shows the hint again, with the reload text
                    // that onCreate set on textView35.
                    textView2.setVisibility(0);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("b");
        throw null;
    }
}
