/*
 * Screen for buying a single in-app product that removes ads, built on billing client types that
 * appear here under short names. onCreate builds the UI with the purchase button disabled and
 * shows the bought state at once if AdsPurchaseStore already records it. It then starts a
 * connection whose successful setup, a result code of 0, triggers an owned-purchase query and a
 * product lookup; the lookup enables the button. New purchase results arrive in q. Both q and the
 * owned-purchase query pass matching purchases to handlePurchase, which records the removal in
 * AdsPurchaseStore and updates the screen.
 */
package com.lansabex.intervaltimer;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.List;

import app.resource.AdsPurchaseStore;
import z1.h_2;
import z1.i_2;
import z1.j_2;

/**
 * The billing client is built with d(this), so this activity's q method receives the results of
 * purchase flows.
 */
public class RemoveAdsActivity extends AppCompatActivity implements i_2 {
    private com.android.billingclient.api.a_2 billingClient;  //BillingClient
    private com.android.billingclient.api.f_2 productDetails;     //ProductDetails 
    /**
     * Every purchase check compares against this string resource value.
     */
    private String productId;

    private TextView statusView;
    private TextView priceView;
    private Button purchaseButton;
    private TextView restoreButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remove_ads);
		// The accent colour must be loaded before styleButton below reads
		// WorkoutHelper.accentColor.
		WorkoutHelper.loadAccentColor(this);
        productId = getString(R.string.remove_ads_product_id);
        WorkoutHelper.applyEdgeToEdge(this,(CoordinatorLayout)findViewById(R.id.remove_ads_container));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.remove_ads);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        statusView = (TextView) findViewById(R.id.remove_ads_status);
        priceView = (TextView) findViewById(R.id.remove_ads_price);
        purchaseButton = (Button) findViewById(R.id.remove_ads_purchase_button);
        restoreButton = (TextView) findViewById(R.id.remove_ads_restore_button);

        styleButton(purchaseButton);
        // Stays disabled until the product lookup succeeds and the product is not already recorded
        // as bought.
        purchaseButton.setEnabled(false);
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPurchaseClicked();
            }
        });
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restorePurchases();
            }
        });

        // Checking local storage first shows the bought state without waiting for the billing
        // connection.
        if (AdsPurchaseStore.isAdsRemoved(this)) {
            showPurchased();
        }
        startBillingConnection();
    }

    @Override
    protected void onDestroy() {
        if (billingClient != null) {
            billingClient.b();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startBillingConnection() {
        // Calls b() on any existing client before replacing it, so a retry does not leave an
        // earlier client behind.
        if (billingClient != null) {
            billingClient.b();
        }
        billingClient = com.android.billingclient.api.a_2.e(this)
                .d(this)
                .b()
                .c(com.android.billingclient.api.e_2.c().b().a())
                .a();
        // A setup result of 0 runs the owned-purchase query and the product lookup side by side.
        // Any other code, or the b() callback, leaves the button disabled.
        billingClient.h(new z1.d_2() {
            @Override
            public void a(com.android.billingclient.api.d_2 billingResult) {
                // 0: response OK
                if (billingResult.c() == 0) {
                    queryOwnedPurchases(false);
                    queryProductDetails();
                } else {
                    showBillingUnavailable();
                }
            }

            @Override
            public void b() {
                setStatusText(getString(R.string.remove_ads_billing_disconnected));
                purchaseButton.setEnabled(false);
            }
        });
    }

    private void queryProductDetails() {
        com.android.billingclient.api.g_2.b_2 product = com.android.billingclient.api.g_2.b_2.a()
                .b(productId)
                .c("inapp")
                .a();
        com.android.billingclient.api.g_2 params = com.android.billingclient.api.g_2.a()
                .b(Collections.singletonList(product))
                .a();
        // Requests exactly one product, productId of type "inapp".
        billingClient.f(params, new z1.g_2() {
            @Override
            public void a(com.android.billingclient.api.d_2 billingResult, com.android.billingclient.api.h_2 result) {
                if (billingResult.c() != 0) {
                    showBillingUnavailable();
                    return;
                }
                List productList = result.a();
                // With no product found, the button stays disabled. The missing-product status
                // appears only when nothing is recorded as bought, so the bought status is not
                // overwritten.
                if (productList.isEmpty()) {
                    productDetails = null;
                    priceView.setText(R.string.remove_ads_unavailable);
                    purchaseButton.setEnabled(false);
                    if (!AdsPurchaseStore.isAdsRemoved(RemoveAdsActivity.this)) {
                        setStatusText(getString(R.string.remove_ads_product_missing));
                    }
                    return;
                }
                // Only one id was requested, so only the first entry is used.
                productDetails = (com.android.billingclient.api.f_2) productList.get(0);
                com.android.billingclient.api.f_2.b_2 offer = productDetails.a();
                // Without an offer the price view keeps its earlier text.
                if (offer != null) {
                    priceView.setText(offer.a());
                }
                if (!AdsPurchaseStore.isAdsRemoved(RemoveAdsActivity.this)) {
                    purchaseButton.setEnabled(true);
                    setStatusText(getString(R.string.remove_ads_ready));
                }
            }
        });
    }

    private void onPurchaseClicked() {
        if (AdsPurchaseStore.isAdsRemoved(this)) {
            showPurchased();
            return;
        }
        // If there is no client, c() is false or no product details are loaded yet, this
        // reconnects instead of buying; the user has to tap again once setup finishes.
        if (billingClient == null || !billingClient.c() || productDetails == null) {
            setStatusText(getString(R.string.remove_ads_connecting));
            purchaseButton.setEnabled(false);
            startBillingConnection();
            return;
        }
        com.android.billingclient.api.c_2.b_2 productParams = com.android.billingclient.api.c_2.b_2.b()
                .b(productDetails)
                .a();
        com.android.billingclient.api.c_2 flowParams = com.android.billingclient.api.c_2.b()
                .b(Collections.singletonList(productParams))
                .a();
        // A nonzero code only sets an error status; the outcome of a started flow arrives later
        // through q.
        com.android.billingclient.api.d_2 result = billingClient.d(this, flowParams);
        if (result.c() != 0) {
            setStatusText(getString(R.string.remove_ads_purchase_error));
        }
    }

    @Override
    public void q(com.android.billingclient.api.d_2 billingResult, List purchases) {
        int responseCode = billingResult.c();
        // A code of 0 with a null list falls through to the generic error branch.
        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == 1) {
            // user cancelled
            setStatusText(getString(R.string.remove_ads_purchase_cancelled));
        } else if (responseCode == 7) {
            // item already owned
            queryOwnedPurchases(false);
        } else {
            setStatusText(getString(R.string.remove_ads_purchase_error));
        }
    }

    private void restorePurchases() {
        // A reconnect's successful setup runs the owned-purchase query with messages off, so an
        // owned product is still applied, but silently.
        if (billingClient == null || !billingClient.c()) {
            setStatusText(getString(R.string.remove_ads_connecting));
            startBillingConnection();
            return;
        }
        setStatusText(getString(R.string.remove_ads_restoring));
        queryOwnedPurchases(true);
    }

    /**
     * Only restorePurchases passes true; automatic queries never show restore errors or
     * no-purchase notices.
     */
    private void queryOwnedPurchases(final boolean showMessages) {
        j_2 params = j_2.b()
                .b("inapp")
                .a();
        billingClient.g(params, new h_2() {
            @Override
            public void a(com.android.billingclient.api.d_2 billingResult, List purchases) {
                if (billingResult.c() != 0) {
                    if (showMessages && !AdsPurchaseStore.isAdsRemoved(RemoveAdsActivity.this)) {
                        setStatusText(getString(R.string.remove_ads_restore_error));
                    }
                    return;
                }
                boolean found = false;
                for (Purchase purchase : (List<Purchase>) purchases) {
                    if (purchase.b().contains(productId)) {
                        found = true;
                        handlePurchase(purchase);
                    }
                }
                // The no-purchase notice needs all three conditions: messages requested, no
                // matching purchase, and nothing already recorded.
                if (showMessages && !found && !AdsPurchaseStore.isAdsRemoved(RemoveAdsActivity.this)) {
                    setStatusText(getString(R.string.remove_ads_no_purchase));
                }
            }
        });
    }

    private void handlePurchase(Purchase purchase) {
        // Ignores purchases of any other product, so both callers can pass every purchase through.
        if (!purchase.b().contains(productId)) {
            return;
        }
        // 1: purchased, 2: pending
        if (purchase.c() == 1) {
            // The removal is stored before the follow-up call, so a nonzero result there only
            // shows a toast and does not undo it.
            AdsPurchaseStore.markAdsRemoved(this);
            showPurchased();
            // Only when f() is false is a request built from d() sent through billingClient.a.
            if (!purchase.f()) {
                z1.a_2 acknowledgeParams = z1.a_2.b()
                        .b(purchase.d())
                        .a();
                billingClient.a(acknowledgeParams, new z1.b_2() {
                    @Override
                    public void a(com.android.billingclient.api.d_2 billingResult) {
                        if (billingResult.c() != 0) {
                            Toast.makeText(RemoveAdsActivity.this,
                                    R.string.remove_ads_acknowledge_error,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        } else if (purchase.c() == 2) {
            // A pending purchase changes only the status text; ads stay enabled until a later
            // result with c() of 1 arrives.
            setStatusText(getString(R.string.remove_ads_pending));
        }
    }

    private void showBillingUnavailable() {
        purchaseButton.setEnabled(false);
        setStatusText(getString(R.string.remove_ads_billing_unavailable));
    }

    /**
     * Can be called repeatedly; each call disables and relabels the button and sets the same
     * texts.
     */
    private void showPurchased() {
        purchaseButton.setEnabled(false);
        purchaseButton.setText(R.string.remove_ads_purchased_button);
        priceView.setText(R.string.remove_ads_purchased);
        setStatusText(getString(R.string.remove_ads_purchased_status));
    }

    private void setStatusText(String message) {
        statusView.setText(message);
    }

    private void styleButton(Button button) {
        button.setBackgroundTintList(ColorStateList.valueOf(WorkoutHelper.accentColor));
        button.setTextColor(0xffffffff);
    }
}
