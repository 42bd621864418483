/*
 * A plain holder that pairs an int what code with an optional payload object, with constants 1 to
 * 16 for the codes; the no-argument constructor leaves what at 0, which matches none of the
 * constants.
 */
package unnamed;

public class Message2 {
    private int what;
    private Object obj;


    public static final int MSG_1 = 1;
    public static final int MSG_2 = 2;
    public static final int MSG_3 = 3;
    public static final int MSG_4 = 4;
    public static final int MSG_5 = 5;
    public static final int MSG_6 = 6;
    public static final int MSG_7 = 7;
    public static final int MSG_8 = 8;
    public static final int MSG_9 = 9;
    public static final int MSG_10 = 10;
    public static final int MSG_11 = 11;
    public static final int MSG_12 = 12;

    public static final int MSG_13 = 13;
    public static final int MSG_14 = 14;
    public static final int MSG_15 = 15;
    public static final int MSG_16 = 16;

    public Message2() {
    }

    public Message2(int what) {
        this.what = what;
    }

    /**
     * obj may be of any type; nothing here checks it against what.
     */
    public Message2(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }

}
