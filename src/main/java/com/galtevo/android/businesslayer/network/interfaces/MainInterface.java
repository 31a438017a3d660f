/*
 * Shared constants: link prefixes and complete link strings, a set of negative numeric id strings,
 * and a page size. GetProductUrl prepends reffer to every URL it builds, including its fallback
 * page.
 */
package com.galtevo.android.businesslayer.network.interfaces;

public interface MainInterface {

    /**
     * Ends in "?to=", so whatever is appended becomes the value of that query parameter.
     * GetProductUrl appends the product URL as plain text, without percent-encoding it.
     */
    String reffer = "http://alipromo.com/redirect/cpa/o/YOUR_AFFILIATE_LINK_ID/?to=";
    String lettyshop_reffer = "https://katuhus.com/g/YOUR_LETYSHOPS_AFFILIATE_ID/?ulp=https%3A%2F%2Fletyshops.ru%2Flanding-mini%2F1";

    /**
     * Each coupon string is a complete link whose target is already percent-encoded inside its to
     * parameter, so nothing is appended to it.
     */
    String mob_acs_coupon = "http://alipromo.com/redirect/cpa/o/YOUR_ACS_COUPON_LINK_ID/?material=coupon_103&to=http%3A%2F%2Fru.aliexpress.com%2Fcategory%2F202001081%2Fphone-bags-cases.html%3Fspm%3D2114.03010108.0.302.7Tn2Ik%26site%3Drus%26g%3Dy%26shipCountry%3DRU%26isOnSale%3Dyes%26tag%3D";
    String mob_ear_coupon = "http://alipromo.com/redirect/cpa/o/YOUR_EAR_COUPON_LINK_ID/?material=coupon_65&to=http%3A%2F%2Fru.aliexpress.com%2Fpremium%2Fcategory%2F202000540.html%3FshipCountry%3DRU%26shipFromCountry%3D%26shipCompanies%3D%26SearchText%3D%26minPrice%3D%26maxPrice%3D%26minQuantity%3D%26maxQuantity%3D%26isFreeShip%3Dn%26isFavorite%3Dn%26isRtl%3Dn%26isOnSale%3Dyes%26isBigSale%3Dn%26similar_style%3Dn%26similar_style_id%3D%26isAtmOnline%3Dn%26CatId%3D202000540%26SortType%3Dtotal_tranpro_desc%26isPremium%3Dy%26needQuery%3Dy%26isrefine%3Dy";
    String mob_clothes_coupon = "http://alipromo.com/redirect/cpa/o/YOUR_CLOTHES_COUPON_LINK_ID/?material=coupon_85&to=http%3A%2F%2Fru.aliexpress.com%2Fpremium%2Fcategory%2F202010030.html%3FshipCountry%3DRU%26shipFromCountry%3D%26shipCompanies%3D%26SearchText%3D%26minPrice%3D%26maxPrice%3D%26minQuantity%3D%26maxQuantity%3D%26isFreeShip%3Dn%26isFavorite%3Dn%26isRtl%3Dn%26isOnSale%3Dyes%26isBigSale%3Dn%26similar_style%3Dn%26similar_style_id%3D%26isAtmOnline%3Dn%26CatId%3D202010030%26g%3Dy%26SortType%3Dtotal_tranpro_desc%26isPremium%3Dy%26needQuery%3Dn";
    String mob_men_coupon = "http://alipromo.com/redirect/cpa/o/YOUR_MEN_COUPON_LINK_ID/?material=coupon_45&to=http%3A%2F%2Fru.aliexpress.com%2Fpremium%2Fcategory%2F202000015.html%3FshipCountry%3DRU%26shipFromCountry%3D%26shipCompanies%3D%26SearchText%3D%26minPrice%3D%26maxPrice%3D%26minQuantity%3D%26maxQuantity%3D%26isFreeShip%3Dn%26isFavorite%3Dn%26isRtl%3Dn%26isOnSale%3Dyes%26isBigSale%3Dn%26similar_style%3Dn%26similar_style_id%3D%26isAtmOnline%3Dn%26CatId%3D202000015%26SortType%3Dtotal_tranpro_desc%26isPremium%3Dy%26needQuery%3Dy";
    String mob_women_coupon = "http://alipromo.com/redirect/cpa/o/YOUR_WOMEN_COUPON_LINK_ID/?material=coupon_117&to=http%3A%2F%2Fru.aliexpress.com%2Fcategory%2F202001158%2Fmakeup.html%3FshipCountry%3Dru%26shipFromCountry%3D%26shipCompanies%3D%26SearchText%3D%26minPrice%3D%26maxPrice%3D%26minQuantity%3D%26maxQuantity%3D%26isFreeShip%3Dn%26isFavorite%3Dn%26isRtl%3Dn%26isOnSale%3Dyes%26isBigSale%3Dn%26similar_style%3Dn%26similar_style_id%3D%26isAtmOnline%3Dn%26CatId%3D202001158%26g%3Dy%26needQuery%3Dn";
    String popup_coupon = "http://alipromo.com/redirect/cpa/o/YOUR_POPUP_COUPON_LINK_ID/?to=http://superdeals.aliexpress.com/ru";
    String popup_hot_big = "https://lenkmio.com/g/YOUR_LETYSHOPS_AFFILIATE_ID/?ulp=https%3A%2F%2Fletyshops.ru%2Ftachka-gika";

    /**
     * Held as strings rather than numbers, so they fit directly into a Map<String, String> of
     * query parameters.
     */
    String main = "-87389803";
    String hot = "-99436205";
    String men = "-119097306";
    String women = "-93943373";
    String home = "-94448053";
    String kids = "-121010318";
    String clothes = "-124924521";

    /**
     * Unlike the ids above this is an int, so it needs String.valueOf before it can go into a
     * Map<String, String> query map.
     */
    int loading_count =20;
}
