package com.cynetix.lguiab.vo;

/**
 * IAP-초과금 데이터  BuyResult Type 상품 VO
 */
public class FeeChargingInfo extends MessageInfo {
    /**
     * 상품 데이터 항목
     */
    private ProductItemInfo prodcutItem = null;

    public FeeChargingInfo(){
        super();
    }
 
    /**
     * Returns null until setProdcutItem has been called.
     */
    public ProductItemInfo getProdcutItem() {
        return prodcutItem;
    }
    
    public void setProdcutItem(ProductItemInfo prodcutItem) {
        this.prodcutItem = prodcutItem;
    }
}
