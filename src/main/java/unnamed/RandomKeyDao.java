/*
 * DAO base whose random keys are strings of 1 to 30 lowercase ASCII letters, drawn from the
 * inherited random source.
 */
package unnamed;

import org.greenrobot.greendao.AbstractDao;

public abstract class RandomKeyDao<D extends AbstractDao<T, String>, T> extends BaseStringKeyDao<D, T, String> {

    public RandomKeyDao(Class<D> daoClass) {
        super(daoClass);
    }

    @Override
    protected String createRandomKey() {
        int length = random.nextInt(30) + 1;
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // 97 is 'a', so nextInt(26) + 97 covers 'a' to 'z'; for example, a draw of 2 gives
            // 'c'.
            char c = (char) (random.nextInt(26) + 97);
            key.append(c);
        }
        return key.toString();
    }
}
