/*
 * Receives a position as a latitude and longitude pair of boxed Doubles.
 */
package hz.wk.hntbk.mvp.i;

public interface IGetLocation {
    void getLocation(Double latitude, Double longitude);
}
