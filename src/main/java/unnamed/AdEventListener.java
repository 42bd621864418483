package unnamed;

public interface AdEventListener extends SmartRefreshHeader {
}
