/*
 * Adds a TOT count and a list of ProductItemInfo entries to the MessageInfo base fields; tot
 * starts at 0 and productList at null.
 */
package com.cynetix.lguiab.vo;

import java.util.List;

/**
 * IAP-초과금 데이터 요청 AuthAll Type
 */
public class AuthAllInfo extends MessageInfo {
    /**
     * TOT 건수를 나타낸다.
     */
    private int tot = 0;
    /**
     * 상품 데이터 항목
     */
    private List<ProductItemInfo> productList = null;

    public AuthAllInfo(){
        super();
    }
    
    public int getTot() {
        return tot;
    }
    
    public void setTot(int tot) {
        this.tot = tot;
    }
    
    /**
     * Returns the stored list reference, so it is null until setProductList runs, and tot is not
     * derived from its size.
     */
    public List<ProductItemInfo> getProductList() {
        return productList;
    }
    
    public void setProductList(List<ProductItemInfo> productList) {
        this.productList = productList;
    }
}
