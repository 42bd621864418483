/*
 * Gathers greenDAO WHERE conditions for one table and checks each against that table's DAO before
 * it is kept or merged. add stores conditions in the order given; combine folds several into one
 * bracketed StringCondition, writing each part's SQL with the table prefix and collecting its bind
 * values in the same order. checkCondition is the guard both paths share, so neither can accept a
 * property from another table.
 */
package unnamed;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The WHERE conditions on one table of a query: its columns are written after the table's alias, and a condition on
 * a property of another table is refused.
 */
class ConditionCollector<T> {

    private final AbstractDao<T, ?> dao;
    private final String tablePrefix;
    private final List<WhereCondition> conditions = new ArrayList<>();

    ConditionCollector(AbstractDao<T, ?> dao, String tablePrefix) {
        this.dao = dao;
        this.tablePrefix = tablePrefix;
    }

    void add(WhereCondition cond, WhereCondition... condMore) {
        // cond is checked and stored before condMore, so a bad later condition throws after the
        // earlier ones are already in the list.
        checkCondition(cond);
        conditions.add(cond);
        for (WhereCondition more : condMore) {
            checkCondition(more);
            conditions.add(more);
        }
    }

    /**
     * @return one condition: the conditions given, in brackets, joined by combineOp (" AND ", " OR ")
     */
    WhereCondition combine(String combineOp, WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
        StringBuilder builder = new StringBuilder("(");
        List<Object> values = new ArrayList<>();
        // Example: combine(" OR ", a, b) builds "(" + a's SQL + " OR " + b's SQL + ")" with a's
        // values before b's, so placeholders and values stay aligned.
        append(builder, values, cond1);
        builder.append(combineOp);
        append(builder, values, cond2);
        for (WhereCondition more : condMore) {
            builder.append(combineOp);
            append(builder, values, more);
        }
        builder.append(')');
        return new WhereCondition.StringCondition(builder.toString(), values.toArray());
    }

    private void append(StringBuilder builder, List<Object> values, WhereCondition cond) {
        checkCondition(cond);
        cond.appendTo(builder, tablePrefix);
        cond.appendValuesTo(values);
    }

    private void checkCondition(WhereCondition cond) {
        // Only property conditions are checked; string conditions carry no Property and pass.
        // List.contains is used, so the property must equal one in the DAO's own property array.
        if (cond instanceof WhereCondition.PropertyCondition) {
            Property property = ((WhereCondition.PropertyCondition) cond).property;
            if (!Arrays.asList(dao.getProperties()).contains(property)) {
                throw new DaoException("Property '" + property.name + "' is not part of " + dao.getTablename());
            }
        }
    }
}
