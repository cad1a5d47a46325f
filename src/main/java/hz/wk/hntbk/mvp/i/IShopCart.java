package hz.wk.hntbk.mvp.i;

/**
 * Goods are identified by a string goodId, and count is also passed as a string.
 */
public interface IShopCart {

    /**
     * 增加商品数量
     * @param goodId 商品id
     * @param count 当前数量
     */
    void addGoodsCount(String goodId, String count);

    /**
     * 减少商品数量
     */
    void minusGoodsCount(String goodId, String count);

    /**
     * 选中/取消选中商品
     */
    void checkGoods(String goodId,boolean isSelect);

    /**
     * 删除某件商品
     */
    void delGoods(String goodId);
}
