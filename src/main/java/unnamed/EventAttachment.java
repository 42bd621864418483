package unnamed;

/**
 * 附在统计事件上的数据
 */
public class EventAttachment {
}
