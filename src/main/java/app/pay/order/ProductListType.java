package app.pay.order;

import com.google.gson.reflect.TypeToken;
import com.talvavan.pay.model.PayParams;

import java.util.List;

/**
 * 商品列表
 */
public final class ProductListType extends TypeToken<List<PayParams.Products>> {
    // 此类是用来获取 获取List<PayParams.Products>的真实type
}
