/*
 * Adds one ProductItemInfo to the MessageInfo base fields; getProdcutItem returns null until
 * setProdcutItem stores an item, then that same reference.
 */
package com.cynetix.lguiab.vo;

/**
 * IAP요청 BuyCheck Type 상품 VO
 */
public class BuyCheckInfo extends MessageInfo {
    /**
     * 상품 데이터 항목
     */
    private ProductItemInfo prodcutItem = null;

    public BuyCheckInfo(){
        super();
    }
    
    public ProductItemInfo getProdcutItem() {
        return prodcutItem;
    }
    
    public void setProdcutItem(ProductItemInfo prodcutItem) {
        this.prodcutItem = prodcutItem;
    }
}
