package unnamed;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * One condition of a WHERE clause: a greenDAO condition, made from a property (Properties.Name.eq("a")) or from SQL
 * text.
 */
public class SqlCondition {

    final WhereCondition condition;

    public SqlCondition(WhereCondition condition) {
        this.condition = condition;
    }
}
