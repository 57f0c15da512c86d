package com.android.billingclient.api;

import androidx.appcompat.app.o0_2;

/** Stand-in for Play Billing's subscription offer (not rebuilt): offer token a, pricing phases b. */
public final class m_2 {
    public final String a;
    public final o0_2 b;

    public m_2(String offerToken, o0_2 pricingPhases) {
        this.a = offerToken;
        this.b = pricingPhases;
    }
}
