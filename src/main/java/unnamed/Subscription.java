/*
 * Lets a consumer pull a set number of events or stop receiving them.
 */
package unnamed;

public interface Subscription {
    /*反向的请求指定数量的事件*/
    void request(long n);
    /*取消事件的订阅*/
    void cancel();
}
