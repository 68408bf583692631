package app.pay.ui.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as Google Play reports it (INAPP_PURCHASE_DATA) with its signature.
 */
public class IabPurchase {
    public final int responseCode;
    public final String itemType;
    public final String originalJson;
    public final String signature;
    public final String orderId;
    public final String sku;
    public final String developerPayload;
    public final String token;
    public final int purchaseState;

    public IabPurchase(int responseCode, String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.responseCode = responseCode;
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        // Bad purchase JSON throws here, so no half-built purchase exists.
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        // optString gives "" for missing fields, never null; a missing purchaseState reads as 0.
        orderId = o.optString("orderId");
        sku = o.optString("productId");
        purchaseState = o.optInt("purchaseState");
        developerPayload = o.optString("developerPayload");
        // Prefers "token" and falls back to "purchaseToken"; "" when both are missing.
        token = o.optString("token", o.optString("purchaseToken"));
    }
}
