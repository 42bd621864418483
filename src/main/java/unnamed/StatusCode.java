/*
 * Event type that carries an integer code and optional data through the BaseEvent constructors,
 * with twelve named codes numbered one to twelve.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.BaseEvent;

public class StatusCode extends BaseEvent {

    /**
     * The leading zeros make these octal literals; for digits one to seven their values equal the
     * decimal reading.
     */
    public static final int CODE_1 = 01;
    public static final int CODE_2 = 02;
    public static final int CODE_3 = 03;
    public static final int CODE_4 = 04;
    public static final int CODE_5 = 05;
    public static final int CODE_6 = 06;
    public static final int CODE_7 = 07;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;


    public StatusCode() {
    }

    public StatusCode(int code) {
        super(code);
    }

    public StatusCode(int code, Object data) {
        super(code, data);
    }
}
