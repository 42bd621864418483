/*
 * Describes one join from a source table to the destination table of a greenDAO AbstractDao,
 * keeping both join properties, both table aliases and a collector of where conditions for the
 * destination side.
 */
package unnamed;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class JoinBuilder<SRC, DST> {

	final AbstractDao<DST, ?> destinationDao;
	final Property sourceProperty;
	final Property destinationProperty;
	final String sourceAlias;
	final String destinationAlias;
	/**
	 * Created per join with the destination DAO and alias, so conditions gathered here are tied to
	 * that alias.
	 */
	final ConditionCollector<DST> conditions;

	public JoinBuilder(String sourceAlias, Property sourceProperty, AbstractDao<DST, ?> destinationDao, Property destinationProperty, String destinationAlias) {
		this.sourceProperty = sourceProperty;
		this.destinationDao = destinationDao;
		this.destinationProperty = destinationProperty;
		this.sourceAlias = sourceAlias;
		this.destinationAlias = destinationAlias;

		conditions = new ConditionCollector<DST>(destinationDao, destinationAlias);
	}

	/**
	 * Adds the OR of all given conditions as one entry; whereOr(a, b) therefore contributes a
	 * single condition, not two.
	 */
	public JoinBuilder<SRC,DST> whereOr(WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore){
		conditions.add(or(cond1, cond2, condMore));
		return this;
	}

	/**
	 * and and or only return the combined condition to the caller; only where and whereOr pass
	 * conditions to add, so a result must go through one of those to take effect.
	 */
	public WhereCondition and(WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
		return conditions.combine(" AND ", cond1, cond2, condMore);
	}

	public WhereCondition or(WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
		return conditions.combine(" OR ", cond1, cond2, condMore);
	}

	public JoinBuilder<SRC,DST> where(WhereCondition cond, WhereCondition... condMore) {
		conditions.add(cond, condMore);
		return this;
	}

	public String getTableAlias() {
		return destinationAlias;
	}
}
