/*
 * Declares only getType; each subclass returns the type string that identifies it.
 */
package unnamed;

/**
 * SDK 功能服务的基类，子类给出自己的类型
 */
public abstract class BaseFunctionService {

    protected abstract String getType();
}
