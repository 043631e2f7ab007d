package com.cynetix.lguiab.vo;

/**
 * BuyConfirm 응답 Type 상품 VO
 */
public class BuyConfirmInfo extends MessageInfo {
    /**
     * 상품 데이터 항목
     */
    private ProductItemInfo prodcutItem = null;

    /**
     * 생성자
     */
    public BuyConfirmInfo(){
        super();
    }
    /**
     * Returns null until setProdcutItem has been called on this response.
     */
    public ProductItemInfo getProdcutItem() {
        return prodcutItem;
    }

    public void setProdcutItem(ProductItemInfo prodcutItem) {
        this.prodcutItem = prodcutItem;
    }
    
}
