// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the Product keys the app uses.
package dji.sdk.keyvalue.key;

import dji.sdk.keyvalue.value.product.ProductType;

public final class ProductKey {
    public static final DJIKeyInfo<ProductType> KeyProductType = new DJIKeyInfo<>("Product", "ProductType", false);
}
