package com.zenrolor.utv.libs.billing;

/**
 * Gives access to the billing manager.
 */
public interface BillingProvider {
    /**
     * Lets callers reach a BillingManager without knowing the implementing class.
     */
    BillingManager getBillingManager();
}
