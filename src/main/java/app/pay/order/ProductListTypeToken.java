/*
 * Gson type token that keeps List<PayParams.Products> available at runtime.
 */
package app.pay.order;

import com.talvavan.pay.model.PayParams;

import java.util.List;

public final class ProductListTypeToken extends com.google.gson.reflect.TypeToken<List<PayParams.Products>> {}
