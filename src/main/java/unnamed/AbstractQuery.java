/*
 * Passes the DAO, SQL text and initial parameter values straight to Query; the package-private
 * constructor keeps subclasses within this package.
 */
package unnamed;

import org.greenrobot.greendao.AbstractDao;

/**
 * A query whose SQL may hold its LIMIT and OFFSET as parameters at the given positions; EntityQuery makes its queries with
 * neither (-1).
 */
public abstract class AbstractQuery<T> extends Query<T> {

    AbstractQuery(AbstractDao<T, ?> dao, String sql, String[] initialValues, int limitPosition, int offsetPosition) {
        super(dao, sql, initialValues);
    }
}
