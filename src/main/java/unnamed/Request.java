package unnamed;

/**
 * 推送连接收到的请求
 */
public class Request {
}
