/*
 * String keys for web page actions such as showing HTML, injecting JavaScript, checking login or
 * invite, and sending requests with headers; as interface fields they are implicitly public static
 * final.
 */
package unnamed;

public interface WebActionNames {

    /**
     * 直接显示WEB HTML
     */
    String ACTION_HTML = "html" ;

    /**
     * 注入JS
     */
    String ACTION_INJECT_JS = "injectJS" ;

    /**
     * 登录检查
     */
    String ACTION_CHECK_LOGIN = "checkLogin" ;

    /**
     * 邀请检查
     */
    String ACTION_CHECK_INVITE = "checkInvite" ;

    /**
     * 带Header请求
     */
    String ACTION_WITH_HEAD = "withHead" ;

    /**
     * 主页检查
     */
    String ACTION_CHECK_MAIN = "checkMain";

}
