package hz.wk.hntbk;

/**
 * The agreement and privacy pages: the same page as MyWeb, for the "url" and "title" extras.
 */
public class TcMallWeb extends MyWeb {
}
