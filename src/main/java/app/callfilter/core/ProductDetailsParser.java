/*
 * Copies the first product-details entry of an answer into its BillingManager, together with
 * values taken from the first and second offers of that entry. It is the product-details callback,
 * and it also receives the error paths' calls, after which the manager is left as it was.
 */
package app.callfilter.core;

import androidx.appcompat.app.o0_2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.l_2;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.n_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProductDetailsParser {
    public final BillingManager manager;

    public ProductDetailsParser(BillingManager manager) {
        this.manager = manager;
    }

    public final void parseDetails(BillingResult result, ArrayList parsedProductDetailsList) {
        Intrinsics.checkNotNullParameter(result, "p0");
        // Error paths deliver an empty list
        if (parsedProductDetailsList.isEmpty()) {
            return;
        }
        // Only index 0 is used; any further entries are ignored, and the same element is read
        // again below.
        n_2 details = (n_2) parsedProductDetailsList.get(0);
        final BillingManager billingManager = this.manager;
        billingManager.productDetails = details;
        n_2 productDetails = (n_2) parsedProductDetailsList.get(0);
        List list2 = productDetails.h;
        String str2 = null;
        m_2 firstOffer;
        // The offer list h is read by position. Index 0 is the first offer, and a second offer
        // exists only when the size is above 1. A null h makes both tokens null.
        if (list2 != null) {
            firstOffer = (m_2) list2.get(0);
        } else {
            firstOffer = null;
        }
        List list3 = productDetails.h;
        m_2 secondOffer;
        if (list3 != null && list3.size() > 1) {
            secondOffer = (m_2) list3.get(1);
        } else {
            secondOffer = null;
        }

        o0_2 pricingPhases;
        List list4;
        l_2 phase;
        String str;
        // Follows the offer's b, its n list, and that list's first element's a. Any null link
        // gives null, e.g. a first offer whose b is null sets offerToken to null.
        if (firstOffer != null && (pricingPhases = firstOffer.b) != null && (list4 = (List) pricingPhases.n) != null
                && (phase = (l_2) list4.get(0)) != null) {
            str = phase.a;
        } else {
            str = null;
        }
        // Can replace the initial "" with null.
        billingManager.offerToken = str;
        if (secondOffer != null) {
            o0_2 pricingPhases2 = secondOffer.b;
            if (pricingPhases2 != null) {
                List list = (List) pricingPhases2.n;
                if (list != null) {
                    l_2 secondPhase = (l_2) list.get(0);
                    if (secondPhase != null) {
                        str2 = secondPhase.a;
                    }
                }
            }
        }
        // Stays null when there is only one offer, or when any link in the second offer's chain is
        // null.
        billingManager.secondaryOfferToken = str2;
    }
}
