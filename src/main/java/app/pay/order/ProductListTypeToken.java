package app.pay.order;

import com.talvavan.pay.model.PayParams;

import java.util.List;

/**
 * Named type carrying List<PayParams.Products> as its generic argument.
 */
public final class ProductListTypeToken extends f.h.b.a0.a_2<List<PayParams.Products>> {}
