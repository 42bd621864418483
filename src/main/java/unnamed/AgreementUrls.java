/*
 * Holds constants only; the two full addresses are joined to ApiUrls.prodHost once, when the
 * interface is initialised.
 */
package unnamed;

/**
 * 协议和说明页面：用户协议、隐私政策为完整地址，其余为服务器上的页面路径
 */
public interface AgreementUrls {

    String USER_AGREEMENT_URL = ApiUrls.prodHost + "agreement/user.html";
    String PRIVACY_URL = ApiUrls.prodHost + "agreement/privacy.html";
    /**
     * Carries no host, unlike the two constants above.
     */
    String SERVICE_URL = "agreement/service.html";
    String WITHDRAW_PROBLEM = "withdraw/problem.html";
}
