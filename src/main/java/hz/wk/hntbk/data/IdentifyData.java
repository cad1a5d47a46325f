/*
 * Declares no members, so an instance carries only what BaseData provides.
 */
package hz.wk.hntbk.data;

public class IdentifyData extends BaseData {
}
