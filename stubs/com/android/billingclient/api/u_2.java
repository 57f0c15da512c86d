package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.callfilter.core.ProductDetailsParser;

/** Stand-in for Play Billing's product details query task (not rebuilt): answers with given products. */
public final class u_2 implements Callable<Object> {
    private final BillingClientImpl client;
    private final s_2 params;
    private final ProductDetailsParser parser;

    public u_2(BillingClientImpl client, s_2 params, ProductDetailsParser parser, int kind) {
        this.client = client;
        this.params = params;
        this.parser = parser;
    }

    @Override
    public Object call() {
        // Answers only from BillingClientImpl.givenProducts, matched on id and type; Play Billing
        // asks the Google Play service instead.
        ArrayList found = new ArrayList();
        for (Object given : BillingClientImpl.givenProducts) {
            for (r_2 product : params.products) {
                if (given instanceof n_2 && ((n_2) given).productId.equals(product.a)
                        && ((n_2) given).productType.equals(product.b)) {
                    found.add(given);
                }
            }
        }
        parser.parseDetails(client.h(), found);
        return null;
    }
}
