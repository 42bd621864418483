package unnamed;

/**
 * 实体对象基类
 *
 */
public abstract class BaseEntity {

}
