// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.product;

public enum ProductType {
    DJI_MATRICE_400(1),
    DJI_MATRICE_4D_SERIES(2),
    DJI_MATRICE_4_SERIES(3),
    DJI_MAVIC_3_ENTERPRISE_SERIES(4),
    DJI_MINI_3(5),
    DJI_MINI_3_PRO(6),
    M300_RTK(7),
    M30_SERIES(8),
    M350_RTK(9);

    private final int value;

    ProductType(int value) { this.value = value; }

    public int value() { return value; }

    public static ProductType find(int value) {
        for (ProductType v : values()) if (v.value == value) return v;
        return null;
    }
}
