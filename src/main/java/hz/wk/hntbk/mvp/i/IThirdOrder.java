/*
 * Empty M and VP interfaces; ThirdOrderFrgModel implements M.
 */
package hz.wk.hntbk.mvp.i;

public interface IThirdOrder {

    interface M{
    }

    interface VP{
    }
}
