// Stand-in for greenDAO's session (org.greenrobot.greendao.AbstractDaoSession) as the app's build of greenDAO has it:
// the served session, with the obfuscated call that RxDatabase makes: ᚏ(callable) runs the callable in a transaction
// and returns its result.
package unnamed;

import org.greenrobot.greendao.database.Database;

import java.util.concurrent.Callable;

public class AbstractDaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    public AbstractDaoSession(Database db) {
        super(db);
    }

    public <V> V ᚏ(Callable<V> callable) throws Exception {
        return callInTx(callable);
    }
}
