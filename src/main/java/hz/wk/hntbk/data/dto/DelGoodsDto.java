package hz.wk.hntbk.data.dto;

/**
 * A cart row id: element of the JSON array sent to good/delshopcar and of
 * CreateOrderData.shopcar.
 */
public class DelGoodsDto {
    private String id;

    public DelGoodsDto(String id) {
        this.id = id;
    }
}
