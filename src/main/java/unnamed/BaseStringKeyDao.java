/*
 * Abstract base that holds a DAO class and one reusable Random; subclasses form each new key of
 * type K in createRandomKey.
 */
package unnamed;

import org.greenrobot.greendao.AbstractDao;

import java.util.Random;

/**
 * Makes new keys for the entities of a DAO class.
 */
public abstract class BaseStringKeyDao<D extends AbstractDao<T, K>, T, K> {

    protected final Class<D> daoClass;
    protected final Random random = new Random();

    public BaseStringKeyDao(Class<D> daoClass) {
        this.daoClass = daoClass;
    }

    protected abstract K createRandomKey();
}
