/*
 * Has no fields or methods, so an instance holds no data.
 */
package hz.wk.hntbk.data.bean;

public class PageBean {
}
