/*
 * Adds one ProductItemInfo to the MessageInfo base fields; getProdcutItem returns null until
 * setProdcutItem stores an item, then that same reference.
 */
package com.cynetix.lguiab.vo;

/**
 * 결제 요청 상품 VO
 */
public class ProductInfo extends MessageInfo {
    /**
     * 상품 데이터 항목
     */
    private ProductItemInfo prodcutItem = null;

    /**
     * 생성자
     */
    public ProductInfo(){
        super();
    }
    public ProductItemInfo getProdcutItem() {
        return prodcutItem;
    }

    public void setProdcutItem(ProductItemInfo prodcutItem) {
        this.prodcutItem = prodcutItem;
    }

}
